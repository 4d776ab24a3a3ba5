/*
 * Shows one person's page by near id. initView hides the exchange and send controls when the id is
 * my own, loads the profile through mModel.getNearPeopleInfo, and loads board page 1 through
 * loadBoard. Load-more raises pageNum and asks for the next page. newMessage replaces the rows on
 * page 1 and appends on later pages, and stops load-more on a short page. Actions from the buttons
 * and from NearBoardAdapter's callbacks go through presenter, and operateSuccess uses the result
 * type to toast or to reload the board from page 1.
 */
package com.peldetec.yuanzi.Activity.near

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import com.bumptech.glide.Glide
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_near_people.*

/**
 * A person's page (extra "uid", the near id): the profile (the phone when it may be seen), asking to
 * exchange contact info, leaving a message, and the message board, 10 a page: reply, delete or
 * report, open a message, and on my own board answer the requests to exchange contact info.
 */
class NearPeopleActivity : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl,
        NearBoardAdapter.NearBoardListener {
    override val layoutId: Int
        get() = R.layout.activity_near_people

    // Gets its view and context in initView. It carries every action (exchange, send, reply,
    // delete, report, answer), while loads go through mModel.
    private val presenter = CNear.PNear()
    private val adapter = NearBoardAdapter()
    private var uid = ""
    // The board page last requested. newMessage reads it to choose between replace and append, so
    // it must be set before each request.
    private var pageNum = 1

    override fun initTitle(): String = getString(R.string.near_board)

    override fun initView() {
        uid = intent.getStringExtra("uid")!!
        presenter.mView = this
        presenter.context = this
        // On my own board there is no exchange request and no message box to myself.
        if (uid == PrefTool.getString(PrefTool.NEARID)) {
            tv_near_change.visibility = View.GONE
            ll_near_send.visibility = View.GONE
        }
        tv_near_change.setOnClickListener { presenter.changeInfo(uid) }
        tv_near_send.setOnClickListener { presenter.sendMessage(uid, et_near_msg.text.toString()) }
        adapter.setListener(this)
        // pageNum goes up before the request, so newMessage appends the answer instead of
        // replacing the rows.
        adapter.loadMoreModule.setOnLoadMoreListener {
            pageNum++
            mModel.getHistoryMessage(uid, pageNum)
        }
        rv_near_board.adapter = adapter
        mModel.getNearPeopleInfo(uid)
        loadBoard()
    }

    /** The board from its first page; an empty board leaves the list empty. */
    private fun loadBoard() {
        // Back to page 1 with the rows cleared, so the answer replaces everything; after a delete
        // or reply the board is fetched from the start.
        pageNum = 1
        adapter.setList(null)
        mModel.getHistoryMessage(uid, pageNum)
    }

    override fun getNearPeopleInfo(info: NearUserInfo) {
        tv_near_person_name.text = info.nickname
        // Gender prefix: 1 gives the male label plus a space, 2 the female label plus a space,
        // anything else nothing. For gender 2 the text is the female label, a space, the address,
        // a line break, then the introduction.
        val gender = when (info.gender) {
            1 -> getString(R.string.near_male) + " "
            2 -> getString(R.string.near_female) + " "
            else -> ""
        }
        tv_near_person_info.text = gender + info.userAddress + "\n" + info.introduce
        // Hidden when the mobile is null or empty; the text is still set either way.
        tv_near_person_mobile.visibility = if (info.mobile.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_near_person_mobile.text = getString(R.string.near_mobile, info.mobile)
        Glide.with(this).load(info.userHead).into(iv_near_person_head)
    }

    override fun newMessage(list: ArrayList<NearMessage>) {
        if (pageNum == 1) adapter.setList(list) else adapter.addData(list)
        // A page with fewer than 10 rows ends load-more. With pages of 10, 10 and 4, the third
        // ends it; if the total is an exact multiple of 10, one more request that comes back short
        // is needed.
        if (list.size < 10) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
    }

    override fun operateSuccess(type: Int) {
        // Type 1 (message sent) clears the box and reloads; 4 toasts the report; 5 toasts the
        // exchange request; any other type reloads the board from page 1.
        when (type) {
            1 -> {
                et_near_msg.setText("")
                loadBoard()
            }
            4 -> ToastUtils.showToast(getString(R.string.near_reported))
            5 -> ToastUtils.showToast(getString(R.string.near_change_sent))
            else -> loadBoard()
        }
    }

    // presenter.operate takes the uid before the message id, the reverse of this callback's order.
    override fun operate(id: String, uid: String, accept: Int) {
        presenter.operate(uid, id, accept)
    }

    override fun send(mId: String, content: String) {
        presenter.sendChildMessage(mId, content)
    }

    /** Each row's reply box sends with its own message id: nothing to keep. */
    override fun setMid(mid: String, tv: TextView) {
    }

    override fun setting(id: String, uid: String, view: ImageView) {
        // The two menu items are told apart by comparing their titles with the same string
        // resources.
        PopupMenu(this, view).apply {
            menu.add(R.string.near_delete)
            menu.add(R.string.near_report)
            setOnMenuItemClickListener {
                // Any item other than delete reports the message, with my near id as the reporter.
                if (it.title == getString(R.string.near_delete)) {
                    presenter.deleteMessage(id)
                } else {
                    presenter.reportMessage(PrefTool.getString(PrefTool.NEARID), id)
                }
                true
            }
            show()
        }
    }

    // NearMsgDetailActivity.start takes the uid first and the message id second, so the order
    // flips here.
    override fun goDetail(id: String, uid: String) {
        NearMsgDetailActivity.start(this, uid, id)
    }

    override fun goTargetMain(id: String) {
        // Opens the replier's page as a new instance of this activity on top of the current one.
        start(this, id)
    }

    companion object {
        fun start(context: Context, uid: String) {
            context.startActivity(Intent(context, NearPeopleActivity::class.java).putExtra("uid", uid))
        }
    }
}
