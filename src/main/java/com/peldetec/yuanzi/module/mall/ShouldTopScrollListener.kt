package com.peldetec.yuanzi.module.mall

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the mall home's should-top listener how far its feed is scrolled (the distance that
 * BackToTopScrollListener keeps in the page's rvScrolledDy).
 */
class ShouldTopScrollListener(
    private val listener: MallFragmentNew.Companion.ShouldTopStateListener,
    private val fragment: MallFragmentNew
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listener.onScrolled(fragment.rvScrolledDy)
    }
}
