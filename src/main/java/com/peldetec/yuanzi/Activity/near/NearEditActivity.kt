/*
 * Edits my near profile as one form. initView asks mModel for my profile by the stored near id,
 * and getNearPeopleInfo fills the radios, text fields and switches from it. Save sends every field
 * together through updateNearInfo, and updateSuccess toasts and closes the screen.
 */
package com.peldetec.yuanzi.Activity.near

import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_near_edit.*

/**
 * 编辑资料: my near profile as it is, changed and saved as a whole.
 */
class NearEditActivity : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl {
    override val layoutId: Int
        get() = R.layout.activity_near_edit

    override fun initTitle(): String = getString(R.string.near_edit)

    override fun initView() {
        mModel.getNearPeopleInfo(PrefTool.getString(PrefTool.NEARID))
        bt_near_save.setOnClickListener {
            // Gender codes: 1 for male, 2 for female, 0 when neither radio is checked. These are
            // the same codes getNearPeopleInfo reads.
            val gender = if (rb_near_male.isChecked) 1 else if (rb_near_female.isChecked) 2 else 0
            // Arguments in order: gender, introduction, mobile, open-info flag, open-board flag
            // (each 1 or 0), then address.
            mModel.updateNearInfo(gender, et_near_introduce.text.toString(), et_near_mobile.text.toString(),
                    if (cb_near_open_info.isChecked) 1 else 0, if (cb_near_open_board.isChecked) 1 else 0,
                    et_near_address.text.toString())
        }
    }

    override fun getNearPeopleInfo(info: NearUserInfo) {
        // A stored gender other than 1 or 2 leaves both radios unchecked, so saving without
        // touching them sends 0.
        rb_near_male.isChecked = info.gender == 1
        rb_near_female.isChecked = info.gender == 2
        et_near_introduce.setText(info.introduce)
        et_near_mobile.setText(info.mobile)
        et_near_address.setText(info.userAddress)
        cb_near_open_info.isChecked = info.openInfo == 1
        cb_near_open_board.isChecked = info.openMsgBoard == 1
    }

    override fun updateSuccess() {
        ToastUtils.showToast(getString(R.string.near_saved))
        finish()
    }
}
