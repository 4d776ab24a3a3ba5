package com.peldetec.yuanzi.module.mall

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps how far the mall home's feed is scrolled (the page's rvScrolledDy, back to 0 at the top)
 * and shows the back-to-top button (to_top_view) once the feed is scrolled past one screen height.
 */
class BackToTopScrollListener(
    private val rv: RecyclerView,
    private val fragment: MallFragmentNew
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.rvScrolledDy = if (rv.computeVerticalScrollOffset() == 0) 0 else fragment.rvScrolledDy + dy
        val toTop = fragment.requireView().findViewById<ImageView>(R.id.to_top_view)
        toTop.visibility = if (fragment.rvScrolledDy > rv.resources.displayMetrics.heightPixels) View.VISIBLE else View.GONE
    }
}
