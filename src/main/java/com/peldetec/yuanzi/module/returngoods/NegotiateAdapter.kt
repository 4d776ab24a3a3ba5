/*
 * Fills each row of item_negotiate from one History step: who acted, when, and what was said.
 */
package com.peldetec.yuanzi.module.returngoods

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.R

/**
 * The steps of a request's negotiation: who, when and what.
 */
class NegotiateAdapter : BaseQuickAdapter<NegotiateBean.History, BaseViewHolder>(R.layout.item_negotiate) {
    override fun convert(holder: BaseViewHolder, item: NegotiateBean.History) {
        // Replacing "T" separates the date from the time with a space; the ?. leaves a missing
        // time as null.
        holder.setText(R.id.tv_name, item.operator)
            .setText(R.id.tv_time, item.cTime?.replace("T", " "))
            .setText(R.id.tv_content, item.content)
    }
}
