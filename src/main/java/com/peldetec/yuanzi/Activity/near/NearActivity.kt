/*
 * Drives the near-people home screen through the CNear callbacks. initView leaves for a signed-out
 * user, then wires the list and links. It calls presenter.nearLogin at once if fine location is
 * already granted; otherwise it asks for it, and onRequestPermissionsResult calls nearLogin
 * whatever the answer. loginSuccess fills my profile, shows ll_near_me and requests the list,
 * which either arrives in getNearList or ends in noPermissions, showing the pay panel. The pay
 * buttons go through mModel: getNearPayInfo keeps the orderId that the paid check sends, and
 * paySuccess asks for the list again.
 */
package com.peldetec.yuanzi.Activity.near

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.peldetec.yuanzi.Bean.near.NearPayInfo
import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.PrefTool

import kotlinx.android.synthetic.main.activity_near.*

/**
 * 附近的人: joins near people with the device's location (asking for the location permission
 * first), then shows my near profile with its links (edit, my board, my messages) and the people
 * near me; while near people is not paid for, the step that unlocks it instead. Needs a signed-in
 * user.
 */
class NearActivity : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl {
    override val layoutId: Int
        get() = R.layout.activity_near

    // This CNear.PNear is created here and gets its view and context in initView before nearLogin
    // uses it; loads and pay calls go through mModel instead.
    private val presenter = CNear.PNear()
    private val adapter = NearPeopleAdapter()
    // Empty until getNearPayInfo sets it, which is also the only place bt_near_paid is made
    // visible.
    private var orderId = ""

    override fun initTitle(): String = getString(R.string.near_people)

    override fun initView() {
        // finish() does not end this method, so the return keeps a signed-out user's screen from
        // being wired or logged in.
        if (!CheckLogin.isLogined(this)) {
            finish()
            return
        }
        presenter.mView = this
        presenter.context = this
        rv_near.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> NearPeopleActivity.start(this, adapter.data[position].id) }
        tv_near_edit.setOnClickListener { startActivity(Intent(this, NearEditActivity::class.java)) }
        // My own board is opened with the near id kept in PrefTool, the same id onRestart reloads.
        tv_near_board.setOnClickListener { NearPeopleActivity.start(this, PrefTool.getString(PrefTool.NEARID)) }
        tv_near_messages.setOnClickListener { startActivity(Intent(this, NearMsgActivity::class.java)) }
        bt_near_pay.setOnClickListener { mModel.getPayCode() }
        bt_near_paid.setOnClickListener { mModel.getPayResult(orderId) }
        // Already granted: log in now. Otherwise ask with request code 1 and let
        // onRequestPermissionsResult continue.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            presenter.nearLogin(this)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        }
    }

    // Neither requestCode nor grantResults is checked, so nearLogin runs after any permission
    // answer.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // refused, the location fails and nothing is sent
        presenter.nearLogin(this)
    }

    /** Back from editing: my profile as it is now. */
    override fun onRestart() {
        super.onRestart()
        // ll_near_me only becomes visible in loginSuccess, so the profile is only refreshed once
        // the near login has worked.
        if (ll_near_me.visibility == View.VISIBLE) {
            mModel.getNearPeopleInfo(PrefTool.getString(PrefTool.NEARID))
        }
    }

    override fun loginSuccess(info: NearUserInfo) {
        getNearPeopleInfo(info)
        ll_near_me.visibility = View.VISIBLE
        mModel.getNearList()
    }

    override fun getNearPeopleInfo(info: NearUserInfo) {
        tv_near_my_name.text = info.nickname
        tv_near_my_introduce.text = info.introduce
        Glide.with(this).load(info.userHead).into(iv_near_my_head)
    }

    override fun getNearList(list: ArrayList<NearUserInfo>) {
        // A list coming back means access is open, so the pay step is hidden.
        ll_near_pay.visibility = View.GONE
        adapter.setList(list)
    }

    override fun noPermissions() {
        ll_near_pay.visibility = View.VISIBLE
    }

    override fun getNearPayInfo(info: NearPayInfo) {
        orderId = info.orderId
        // The near_pay_info string is filled with the price and then the pay code.
        tv_near_pay_info.text = getString(R.string.near_pay_info, info.price, info.payCode)
        bt_near_paid.visibility = View.VISIBLE
    }

    override fun paySuccess() {
        mModel.getNearList()
    }
}
