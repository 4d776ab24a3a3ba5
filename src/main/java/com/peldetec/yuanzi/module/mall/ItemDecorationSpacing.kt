package com.peldetec.yuanzi.module.mall

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The gap between the items of a horizontal strip (the mall home's activity strip): space px
 * before every item but the first.
 */
class ItemDecorationSpacing(private val space: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space.toInt()
        }
    }
}
