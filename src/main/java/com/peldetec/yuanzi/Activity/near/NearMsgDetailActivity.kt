/*
 * Shows one board message or request with its replies. initView reads the "uid" and "mid" extras
 * and asks mModel for the message. detailMessage fills the header, time and content, then hands
 * the reply list to NearContentAdapter. start builds the intent with both extras.
 */
package com.peldetec.yuanzi.Activity.near

import android.content.Context
import android.content.Intent

import com.bumptech.glide.Glide
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity

import kotlinx.android.synthetic.main.activity_near_msg_detail.*

/**
 * 留言详情 (extras "uid" and "mid"): a board message, or a request, with all its replies; opening
 * it reads what in it was sent to me.
 */
class NearMsgDetailActivity : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl {
    override val layoutId: Int
        get() = R.layout.activity_near_msg_detail

    private val adapter = NearContentAdapter()

    override fun initTitle(): String = getString(R.string.near_detail)

    override fun initView() {
        rv_near_detail.adapter = adapter
        // The !! throws if either extra is missing; start always puts both.
        mModel.getMessageDetail(intent.getStringExtra("uid")!!, intent.getStringExtra("mid")!!)
    }

    override fun detailMessage(msg: NearMessage) {
        // msgType 2 shows the system name and the notification icon in place of a sender's name
        // and head.
        if (msg.msgType == 2) {
            tv_near_detail_name.text = getString(R.string.near_system)
            Glide.with(this).load(R.mipmap.ic_notifaction).into(iv_near_detail_head)
        } else {
            tv_near_detail_name.text = msg.friendName
            Glide.with(this).load(msg.friendHead).into(iv_near_detail_head)
        }
        tv_near_detail_time.text = msg.addTime
        tv_near_detail_content.text = msg.content
        // setNewInstance replaces the adapter's rows with msg.respMsgs.
        adapter.setNewInstance(msg.respMsgs)
    }

    companion object {
        fun start(context: Context, uid: String, mid: String) {
            context.startActivity(Intent(context, NearMsgDetailActivity::class.java).putExtra("uid", uid).putExtra("mid", mid))
        }
    }
}
