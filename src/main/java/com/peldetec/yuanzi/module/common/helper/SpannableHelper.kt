package com.peldetec.yuanzi.module.common.helper

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/*
 * Titles with a label image: the image takes the place of the characters [start, end) of the
 * text, at the height of a dimension resource and its own proportions.
 */

/**
 * tag as a rounded tag (none when empty), then the label image loaded from imageUrl, then name.
 * The text shows at once and the image joins it once loaded.
 */
fun showImageWithText(name: String?, tag: String?, imageUrl: String?, tv: TextView, @DimenRes sizeRes: Int) {
    val text = if (tag.isNullOrEmpty()) SpannableString(" " + name.orEmpty())
    else getProductName(tv.context, tag, " " + name.orEmpty())
    showImageWithText(text, imageUrl, tag.orEmpty().length, tag.orEmpty().length + 1, tv, sizeRes)
}

/**
 * text in tv, with the image loaded from imageUrl over [start, end) once loaded. A load that ends
 * after tv got another text leaves tv alone; a failed load leaves the text as it is.
 */
fun showImageWithText(text: SpannableString, imageUrl: String?, start: Int, end: Int, tv: TextView, @DimenRes sizeRes: Int) {
    tv.text = text
    val height = tv.resources.getDimensionPixelSize(sizeRes)
    Glide.with(tv).load(imageUrl).override(Target.SIZE_ORIGINAL)
        .into(object : CustomViewTarget<TextView, Drawable>(tv) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (tv.text.toString() == text.toString()) setImageSpan(text, resource, start, end, tv, height)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {}
        })
}

/**
 * text in tv, with the drawable over [start, end).
 */
fun showImageWithText(text: SpannableString, @DrawableRes drawableRes: Int, start: Int, end: Int, tv: TextView, @DimenRes sizeRes: Int) {
    setImageSpan(text, ContextCompat.getDrawable(tv.context, drawableRes)!!, start, end, tv, tv.resources.getDimensionPixelSize(sizeRes))
}

private fun setImageSpan(text: SpannableString, drawable: Drawable, start: Int, end: Int, tv: TextView, height: Int) {
    val width = if (drawable.intrinsicHeight > 0) height * drawable.intrinsicWidth / drawable.intrinsicHeight else height
    drawable.setBounds(0, 0, width, height)
    text.setSpan(ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    tv.text = text
}
