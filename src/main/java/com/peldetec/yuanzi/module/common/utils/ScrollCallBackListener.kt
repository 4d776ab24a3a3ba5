package com.peldetec.yuanzi.module.common.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * What addRvScrollListener reports: the list's scroll events and, when scrolling ends, the
 * positions that were shown.
 */
interface ScrollCallBackListener {
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

    fun onScrollEnd(map: HashMap<Int, Int>)
}
