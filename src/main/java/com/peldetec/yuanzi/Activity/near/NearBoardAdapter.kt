/*
 * Binds each NearMessage to a board row, using a reply-field layout for msgType 1 and an
 * accept/refuse system panel for msgType 2, with a nested reply list under both. Every bind
 * rebuilds the click and editor handlers and a fresh NearContentAdapter, so a recycled row keeps
 * none of its previous item's handlers or replies. All actions go to the single NearBoardListener
 * set through setListener. Until it is set, taps do nothing, and replies bound before then get no
 * listener.
 */
package com.peldetec.yuanzi.Activity.near

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.ViewUtils

class NearBoardAdapter : BaseQuickAdapter<NearMessage, BaseViewHolder>(R.layout.item_near_msg_board), LoadMoreModule {
    private var listener: NearBoardListener? = null
    override fun convert(helper: BaseViewHolder, item: NearMessage) {

        helper.setText(R.id.tv_near_msg_time1, item.addTime)
        helper.setText(R.id.tv_near_board_msg1, item.content)
        // The tap is dropped while ViewUtils.isFastDoubleClick(500) returns true; otherwise the
        // id, uid and the tapped view, cast to ImageView, go to setting.
        helper.getView<View>(R.id.iv_near_board_setting).setOnClickListener { view ->
            if (!ViewUtils.isFastDoubleClick(500)) {
                listener?.setting(item.id, item.uid, view as ImageView)
            }
        }

        // Only types 1 and 2 set the visibility of the reply field and the system panel; any other
        // msgType leaves them as the recycled holder had them.
        when (item.msgType) {
            1 -> {
                helper.getView<EditText>(R.id.et_near_board_msg1).visibility = View.VISIBLE
                helper.getView<ConstraintLayout>(R.id.cl_near_board_system).visibility = View.GONE
                helper.setText(R.id.tv_near_msg_name1, item.friendName)
                Glide.with(context).load(item.friendHead).into(helper.getView(R.id.iv_near_msg_header1))
                helper.getView<EditText>(R.id.et_near_board_msg1).setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                        // Only the send IME action posts the text and clears the field. Returning
                        // false leaves the event unconsumed, so default editor handling still
                        // runs.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            listener?.send(item.id, v.text.toString())
                            v.setText("")
                        }
                        return false
                    }
                })

                helper.getView<EditText>(R.id.et_near_board_msg1).setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        ViewUtils.showSoftInput(context)
                    }
                }
                helper.getView<View>(R.id.et_near_board_msg1).setOnClickListener { view ->
                    listener?.setMid(item.id, view as TextView)
                }
            }
            2 -> {
                helper.getView<ConstraintLayout>(R.id.cl_near_board_system).visibility = View.VISIBLE
                helper.getView<EditText>(R.id.et_near_board_msg1).visibility = View.GONE
                helper.setText(R.id.tv_near_msg_name1, "系统消息")
                Glide.with(context).load(R.mipmap.ic_notifaction).into(helper.getView(R.id.iv_near_msg_header1))
                // status 0 shows accept and refuse and hides the result label; any other status
                // hides the buttons, and the label picks its text by whether status is 1.
                helper.setGone(R.id.tv_near_board_accept, item.status != 0)
                helper.setGone(R.id.tv_near_board_refuse, item.status != 0)
                helper.setGone(R.id.tv_near_board_operate, item.status == 0)
                helper.setText(R.id.tv_near_board_operate, if (item.status == 1) "已接受" else "已拒绝")

                helper.getView<View>(R.id.tv_near_board_accept).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500)) {
                        // Accept passes 1 and refuse passes 0 as the third argument.
                        listener?.operate(item.id, item.fid, 1)
                    }
                }
                helper.getView<View>(R.id.tv_near_board_refuse).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500)) {
                        listener?.operate(item.id, item.fid, 0)
                    }
                }

            }
        }

        if (item.respMsgs.isNotEmpty()){
            helper.getView<RecyclerView>(R.id.rv_near_board1).adapter = NearContentAdapter().also {
                val data = ArrayList<NearMessage>()
                if (item.msgType ==1){
                    // sortByDescending reorders item.respMsgs in place, so the descending addTime
                    // order stays in the item's data after this bind; system messages keep their
                    // order.
                    item.respMsgs.sortByDescending { it.addTime }
                }
                // More than three replies: a "view all" entry followed by the first three
                if (item.respMsgs.size>3){
                    // With five replies the nested list gets four rows, this entry plus replies 0
                    // to 2, and replies 3 and 4 are not shown.
                    data.add(NearMessage(null,null,null,"查看全部",item.id,null,item.uid,null,null,null,0,0))
                    data.add(item.respMsgs[0])
                    data.add(item.respMsgs[1])
                    data.add(item.respMsgs[2])
                    it.setNewInstance(data)
                }else {
                    it.setNewInstance(item.respMsgs)
                }
                // The parent's id and uid reach the reply adapter only if a listener was already
                // set when this row was bound.
                listener?.let { boardListener ->
                    it.setListener(boardListener, item.id,item.uid) }
            }
        }else {
            // An empty adapter still replaces the old one, so a recycled row does not show the
            // previous item's replies.
            helper.getView<RecyclerView>(R.id.rv_near_board1).adapter = NearContentAdapter().also { it.setNewInstance(arrayListOf()) }
        }
        helper.itemView.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                listener?.goDetail(item.id,item.uid)
            }
        }
    }



    fun setListener(listener: NearBoardListener) {
        this.listener = listener
    }

    interface NearBoardListener {
        fun operate(id: String, uid: String, accept: Int)
        fun send(mId: String, content: String)
        fun setMid(mid: String, tv: TextView)
        fun setting(id: String, uid: String, view: ImageView)
        fun goDetail(id: String, uid: String)
        fun goTargetMain(id: String)
    }
}
