/*
 * Runs the authorization screen that a third-party app opens to get an auth code for the logged-in
 * user. The launch intent goes to AuthResp, which holds the request extras, and this activity is
 * passed to it as the IAuthResp receiver. When logged in, the screen shows the user's nickname and
 * avatar, then fetches the requesting app's info and lists its scopes. mAuthAppInfo is the shared
 * state: it is set only by a non-null app-info response, and getCode and getAuthCode do nothing
 * until then. The cancel button, the back key and several error paths all report a failure through
 * mAuthResp.
 */
package com.peldetec.yuanzi.Activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.quarelix.opensdk.quarelix.AuthResp
import com.quarelix.opensdk.quarelix.IAuthResp
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.peldetec.yuanzi.Bean.AuthAppInfo
import com.peldetec.yuanzi.Bean.AuthCode
import com.peldetec.yuanzi.LoginActivity
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.CheckLogin
import com.peldetec.yuanzi.module.common.dialog.CommonAlertDialog
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.peldetec.yuanzi.module.common.utils.start
import com.peldetec.yuanzi.net.RetrofitClient

import kotlinx.android.synthetic.main.activity_auth.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class OAuthActivity : AppCompatActivity(), IAuthResp {
    /**
     * lateinit: it must be assigned in onCreate before setAuthAppInfo calls setNewInstance on it.
     */
    private lateinit var mAdapter: MyAdapter
    private var mAuthAppInfo: AuthAppInfo? = null
    /**
     * It holds the extras from the current intent, which the app-info and code requests later
     * read, and it carries every success or failure result.
     */
    lateinit var mAuthResp: AuthResp
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        setStatusBar()
        mAdapter = MyAdapter()
        mRecyclerView.adapter = mAdapter
        // It must be created before handleIntent and before any listener, because every path below
        // uses it.
        mAuthResp = AuthResp(this)
        mAuthResp.handleIntent(intent, this)
        ivCancel.setOnClickListener { authCancel() }
        tvNext.setOnClickListener {
            getCode()
        }
    }

    private fun authCancel() {
        // It sends failure code 1003 before finishing, so the caller gets a result rather than the
        // screen just closing.
        mAuthResp.sendCodeFail(1003, "取消认证")
        finish()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is consumed, and returning true skips the default close, so back
        // behaves exactly like the cancel icon.
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            authCancel()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    fun setStatusBar() {
        val immersionBar: ImmersionBar = ImmersionBar.with(this)
        // The reset clears any earlier bar settings before the transparent style is applied.
        immersionBar.reset()
        immersionBar.transparentBar()
        immersionBar.init()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused instance parses the new intent the same way, so the extras that later requests
        // read now come from this intent.
        mAuthResp.handleIntent(intent, this)
    }

    override fun parsedExtra() {
        if (CheckLogin.isLogined()){
            tvQuarelixNick.text = PrefTool.getString("nickname");
            Glide.with(this)
                .load(PrefTool.getString("headImage"))
                .error(R.mipmap.icon_head)
                .into(ivQuarelixHead)
            getThirdAppInfo()
        }else{
            CommonAlertDialog.Builder(this)
                .init("登录提示", "暂时无法授权，请在原子世界上登陆账号", "去登陆")
                .setOnCancelListener(object :DialogInterface.OnCancelListener{
                    override fun onCancel(dialog: DialogInterface?) {
                        mAuthResp.sendCodeFail(1002,"Atoshi未登录")
                        finish()
                    }
                })
                .setOnConfirmClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        start(LoginActivity::class.java)
                        finish()
                    }
                })
                .create()
                .show()
        }
    }

    override fun getThirdAppInfo() {
        val clientId = mAuthResp.extraClientId
        // The body is JSON with a single clientId field taken from the request extras.
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject().put("clientId", clientId).toString()
        )
        RetrofitClient.getApiService().authAppInfo(body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<AuthAppInfo?>(this) {
                override fun onSuccess(t: AuthAppInfo?) {
                    // A null body is ignored, so mAuthAppInfo stays null and tvNext is never
                    // enabled here.
                    t?.let {
                        mAuthAppInfo = it
                        // Only the value 1 counts as enabled; any other value still stores the
                        // info but only shows a toast.
                        if (it.isEnabled == 1) {
                            setAuthAppInfo()
                            tvNext.isEnabled = true
                        } else {
                            ToastUtils.showToast("该App已被禁用")
                        }
                    }
                }
            })
    }

    private fun setAuthAppInfo() {
        if (mAuthAppInfo != null) {
            Glide.with(this)
                .load(mAuthAppInfo!!.logoUrl)
                .into(ivAppIcon)
            tvAppName.text = mAuthAppInfo!!.applicationName
            val scopeInfo = mAuthAppInfo!!.scopeInfo
            if (scopeInfo != null) {
                // A value such as "a|b" becomes two rows, "a" and "b"; a value without "|", even
                // an empty one, becomes a single row.
                if (scopeInfo.contains("|")) {
                    val split = scopeInfo.split("|")
                    mAdapter.setNewInstance(split as MutableList<String>)
                } else {
                    mAdapter.setNewInstance(arrayListOf<String>(scopeInfo))
                }
            }
        }
    }

    override fun getCode() {
        if (mAuthAppInfo != null) {
            // The enabled flag is checked again, so a tap does nothing until the info has loaded
            // and only toasts for a disabled app.
            if (mAuthAppInfo!!.isEnabled == 1) {
                getAuthCode()
            } else {
                ToastUtils.showToast("该App已被禁用")
            }
        }
    }
    private fun getAuthCode() {
        if (mAuthAppInfo != null) {
            // The client id, response type, state and scope extras are sent as one JSON object.
            val authParam = HashMap<String, String>()
            val clientId = mAuthResp.extraClientId
            authParam["clientId"] = clientId
            val responseType = mAuthResp.extraResponseType
            authParam["responseType"] = responseType
            val state = mAuthResp.extraState
            authParam["state"] = state
            val scope = mAuthResp.extraScope
            authParam["scope"] = scope
            val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(authParam as Map<*, *>).toString()
            )
            RetrofitClient.getApiService().responseCode(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<AuthCode?>(this@OAuthActivity) {
                    override fun onSuccess(t: AuthCode?) {
                        t?.let {
                            // Only errCode 0 yields a code; other values just show a toast, send
                            // no result and leave the screen open.
                            if (t.errCode==0){
                                mAuthResp.sendCode(
                                    1, "认证成功",
                                    t.code, t.state
                                )
                            }else{
                                ToastUtils.showToast("认证失败")
                            }
                        }

                    }

                    override fun onFailure(code: Int, errorMsg: String?) {
                        // The failure is always reported with the server's code, but the screen
                        // closes only for 400, through the dialog.
                        super.onFailure(code, errorMsg)
                        mAuthResp.sendCodeFail(code,errorMsg)
                        if (code==400){
                            CommonAlertDialog.Builder(this@OAuthActivity)
                                .init("提示",errorMsg?:"", "确定")
                                .setOnCancelListener(object :DialogInterface.OnCancelListener{
                                    override fun onCancel(dialog: DialogInterface?) {
                                        finish()
                                    }
                                })
                                .setOnConfirmClickListener(object :View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        finish()
                                    }

                                })
                                .create()
                                .show()
                        }
                    }
                })
        }
    }

    /**
     * Each scope string is bound to the tvAuthScope text of one item_auth row.
     */
    class MyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_auth) {

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tvAuthScope,item)
        }
    }
}
