package com.peldetec.yuanzi.module.common.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.peldetec.yuanzi.module.common.R

/**
 * Even gaps of space px between the items of a grid (a plain list counts as one column); with
 * includeEdge also around the grid's outer edges. A BaseQuickAdapter's header, footer, load-more
 * and empty views get none.
 */
fun RecyclerView.setRvItemDecoration(space: Int, includeEdge: Boolean) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
            var position = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            if (adapter is BaseQuickAdapter<*, *>) {
                position -= adapter.headerLayoutCount
                if (position < 0 || position >= adapter.data.size) return
            }
            val column = position % spanCount
            if (includeEdge) {
                outRect.left = space - column * space / spanCount
                outRect.right = (column + 1) * space / spanCount
                if (position < spanCount) outRect.top = space
                outRect.bottom = space
            } else {
                outRect.left = column * space / spanCount
                outRect.right = space - (column + 1) * space / spanCount
                if (position >= spanCount) outRect.top = space
            }
        }
    })
}

/**
 * A paged list's layout, gaps (setRvItemDecoration), item animation and load-more set-up; the
 * adapter is set again so that it lays its header and footer across a whole grid row.
 */
fun <T> BaseQuickAdapter<T, *>.setUpPagedList(
    rv: RecyclerView,
    layoutManager: RecyclerView.LayoutManager,
    enableLoadMoreIfNotFullPage: Boolean,
    preLoadNumber: Int,
    animationType: BaseQuickAdapter.AnimationType,
    space: Int,
    includeEdge: Boolean
) {
    rv.layoutManager = layoutManager
    rv.setRvItemDecoration(space, includeEdge)
    rv.adapter = this
    setAnimationWithDefault(animationType)
    loadMoreModule.isEnableLoadMoreIfNotFullPage = enableLoadMoreIfNotFullPage
    loadMoreModule.preLoadNumber = preLoadNumber
}

/**
 * Shows page pageNo of a paged list (the adapter has LoadMoreModule): page 1 replaces the rows, a
 * later page is appended; loading more ends at the last of pages.
 */
fun <T> BaseQuickAdapter<T, *>.showPage(pageNo: Int, list: List<T>?, pages: Int) {
    if (pageNo == 1) {
        setList(list)
    } else if (list != null) {
        addData(list)
    }
    if (pageNo >= pages) loadMoreModule.loadMoreEnd() else loadMoreModule.loadMoreComplete()
}

/** showPage, with the empty view when page 1 has no rows. */
fun <T> BaseQuickAdapter<T, *>.setPage(pageNo: Int, list: List<T>?, pages: Int) {
    showPage(pageNo, list, pages)
    if (pageNo == 1 && data.isEmpty()) setEmptyView(R.layout.layout_load_empty)
}
