package com.peldetec.yuanzi.Activity.near

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R

/**
 * The replies under a board message ("name：text"; a tap opens the replier's page), and the
 * "查看全部" row NearBoardAdapter puts first (no id of its own; a tap opens the message).
 */
class NearContentAdapter : BaseQuickAdapter<NearMessage, BaseViewHolder>(R.layout.item_near_content) {
    private var listener: NearBoardAdapter.NearBoardListener? = null
    private var id = ""
    private var uid = ""

    override fun convert(holder: BaseViewHolder, item: NearMessage) {
        holder.setText(R.id.tv_near_content, if (item.id == null) item.content else item.friendName + "：" + item.content)
        holder.itemView.setOnClickListener {
            if (item.id == null) listener?.goDetail(id, uid) else listener?.goTargetMain(item.fid)
        }
    }

    /** The message the replies belong to: its id and its board's owner. */
    fun setListener(listener: NearBoardAdapter.NearBoardListener, id: String, uid: String) {
        this.listener = listener
        this.id = id
        this.uid = uid
    }
}
