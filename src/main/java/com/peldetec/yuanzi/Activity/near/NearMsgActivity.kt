package com.peldetec.yuanzi.Activity.near

import android.graphics.Color
import android.widget.TextView

import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool

import kotlinx.android.synthetic.main.activity_near_msg.*

/**
 * 我的消息: the messages to me, new ones (unread, or requests not answered yet) or all of them;
 * open one, or answer a request to exchange contact info.
 */
class NearMsgActivity : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl,
        NearMsgListAdapter.NearMsgListener {
    override val layoutId: Int
        get() = R.layout.activity_near_msg

    private val presenter = CNear.PNear()
    private val adapter = NearMsgListAdapter()
    /** 1 while all messages show, 0 while the new ones do. */
    private var all = 0

    override fun initTitle(): String = getString(R.string.near_my_messages)

    override fun initView() {
        presenter.mView = this
        presenter.context = this
        adapter.setListener(this)
        rv_near_msg.adapter = adapter
        tv_near_msg_new.setOnClickListener { load(0) }
        tv_near_msg_all.setOnClickListener { load(1) }
        load(0)
    }

    /** Back from a message: it is read now. */
    override fun onRestart() {
        super.onRestart()
        load(all)
    }

    private fun load(all: Int) {
        this.all = all
        tab(tv_near_msg_new, all == 0)
        tab(tv_near_msg_all, all == 1)
        adapter.setList(null)
        mModel.getNewMessage(PrefTool.getString(PrefTool.NEARID), all)
    }

    private fun tab(tab: TextView, selected: Boolean) {
        tab.setTextColor(if (selected) Color.parseColor("#2196F3") else Color.parseColor("#333333"))
    }

    override fun newMessage(list: ArrayList<NearMessage>) {
        adapter.setList(list)
    }

    override fun operateSuccess(type: Int) {
        load(all)
    }

    override fun goMsgDetail(uId: String, mId: String) {
        NearMsgDetailActivity.start(this, uId, mId)
    }

    override fun operate(id: String, uid: String, accept: Int) {
        presenter.operate(uid, id, accept)
    }
}
