/*
 * Draws the spanned text as a tag. getSize reserves its width at textSize plus three paddings, one
 * more than draw's outline uses, which leaves a gap after the tag. draw centres the outline on the
 * text's middle and writes the text one padding in, using a copy of the line's Paint so the line's
 * own paint is left unchanged.
 */
package com.peldetec.yuanzi.module.common.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * A tag in front of a title: the spanned text in textColor at textSize px, inside a rounded
 * outline in bgColor.
 */
class RoundBackgroundColorSpan(private val bgColor: Int, private val textColor: Int, private val textSize: Int) :
    ReplacementSpan() {

    /**
     * With textSize 36, padding is 12 px, so getSize adds 36 px.
     */
    private val padding = textSize / 3f

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val p = Paint(paint).also { it.textSize = textSize.toFloat() }
        return (p.measureText(text, start, end) + padding * 3).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val p = Paint(paint).also { it.textSize = textSize.toFloat(); it.isAntiAlias = true }
        val width = p.measureText(text, start, end) + padding * 2
        val fm = p.fontMetrics
        val centerY = y + (fm.ascent + fm.descent) / 2
        val half = (fm.descent - fm.ascent) / 2
        val rect = RectF(x, centerY - half, x + width, centerY + half)
        p.style = Paint.Style.STROKE
        p.color = bgColor
        canvas.drawRoundRect(rect, half / 2, half / 2, p)
        p.style = Paint.Style.FILL
        p.color = textColor
        canvas.drawText(text, start, end, x + padding, y.toFloat() + (paint.fontMetrics.descent - fm.descent) / 2, p)
    }
}
