/*
 * Shows NearMessage entries in two layouts chosen by itemType: 1 for a friend's message and 2 for
 * a system request with accept and refuse buttons. Each bind sets an unread marker from status,
 * fills the row and attaches throttled click handlers. These handlers forward to the one
 * NearMsgListener given to setListener, and with no listener set, taps do nothing.
 */
package com.peldetec.yuanzi.Activity.near

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.ViewUtils

class NearMsgListAdapter : BaseMultiItemQuickAdapter<NearMessage, BaseViewHolder>(),
    LoadMoreModule {
    /**
     * BaseMultiItemQuickAdapter picks the layout by NearMessage.itemType, so these keys must match
     * the values that property returns.
     */
    init {
        addItemType(1, R.layout.item_near_msg)
        addItemType(2, R.layout.item_near_msg_sys)
    }

    private var listener: NearMsgListener? = null

    override fun convert(helper: BaseViewHolder, item: NearMessage) {
        // setVisible hides the marker without collapsing it, so it keeps its space when status is
        // not 0.
        helper.setVisible(R.id.iv_near_msg_read, item.status == 0)
        when (item.itemType) {
            1 -> {
                helper.setText(R.id.tv_near_msg_name, item.friendName)
                helper.setText(R.id.tv_near_msg_time, item.addTime)
                helper.setText(R.id.tv_near_msg_content, item.content)
                Glide.with(context).load(item.friendHead)
                    .into(helper.getView<ImageView>(R.id.iv_near_msg_header))
                helper.getView<View>(R.id.cl_near_board_normal).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500)) {
                        listener?.goMsgDetail(item.uid, item.mid)
                    }
                }
            }
            2 -> {
                // status 0 shows accept and refuse and hides the handled label; any other status
                // does the reverse.
                helper.setGone(R.id.tv_near_msg_accept, item.status != 0)
                helper.setGone(R.id.tv_near_msg_refuse, item.status != 0)
                helper.setGone(R.id.tv_near_msg_handle, item.status == 0)
                helper.setText(R.id.tv_near_msg_name, "系统消息")
                Glide.with(context).load(R.mipmap.ic_notifaction).into(helper.getView<ImageView>(R.id.iv_near_msg_header))
                helper.setText(R.id.tv_near_msg_content, item.content)
                helper.getView<View>(R.id.tv_near_msg_accept).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500)) {
                        listener?.operate(item.mid,item.uid,1)
                    }
                }
                helper.getView<View>(R.id.tv_near_msg_refuse).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500)) {
                        // Refuse passes 2 and accept passes 1. Both pass mid before uid, while
                        // goMsgDetail takes uid first.
                        listener?.operate(item.mid,item.uid,2)
                    }
                }
                helper.itemView.setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500)) {
                        listener?.goMsgDetail(item.uid,item.mid)
                    }
                }
            }
        }
    }


    fun setListener(listener: NearMsgListener) {
        this.listener = listener
    }

    interface NearMsgListener {
        fun goMsgDetail(uId: String, mId: String)
        fun operate(id:String,uid:String,accept:Int)
    }
}
