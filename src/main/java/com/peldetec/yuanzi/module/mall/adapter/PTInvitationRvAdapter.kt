package com.peldetec.yuanzi.module.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.PtGroupList

/**
 * All the open groups of a product in a list (the "see more" dialog), as the banner shows them;
 * "去拼单" on a group reports it to the click listener.
 */
class PTInvitationRvAdapter : BaseQuickAdapter<PtGroupList, BaseViewHolder>(R.layout.item_pt_group) {
    private var clickListener: PTInvitationAdapter.OnJoinListener? = null

    fun setClickListener(listener: PTInvitationAdapter.OnJoinListener) {
        clickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: PtGroupList) {
        PTInvitationAdapter.bindGroup(holder.itemView, item, clickListener)
    }
}
