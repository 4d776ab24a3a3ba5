package com.peldetec.yuanzi.module.common.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The adapter of a paged list screen: rows of one item layout bound by the screen, with load-more.
 * Tells the screen when a data row's view enters or leaves the window (display-time statistics);
 * header, footer, load-more and empty views are not reported.
 */
internal class LoadDataAdapter<E>(
    layoutResId: Int,
    private val convertItem: (BaseViewHolder, E) -> Unit,
    private val toWindow: (E, Int) -> Unit,
    private val fromWindow: (E, Int) -> Unit
) : BaseQuickAdapter<E, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: E) {
        convertItem(holder, item)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.layoutPosition - headerLayoutCount
        getItemOrNull(position)?.let { toWindow(it, position) }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val position = holder.layoutPosition - headerLayoutCount
        getItemOrNull(position)?.let { fromWindow(it, position) }
    }
}
