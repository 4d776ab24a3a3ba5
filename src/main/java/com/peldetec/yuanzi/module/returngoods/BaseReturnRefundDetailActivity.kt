package com.peldetec.yuanzi.module.returngoods

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.net.RetrofitClient
import org.greenrobot.eventbus.EventBus

/**
 * A refund or after-sale request's screen, one subclass per state (verifyStatus), started by
 * RefundAndAfterSaleOrderActivity with the request's "returnApplyId" and "serviceType" and its
 * item's "pic", "name" and "attr": the state (getStatusText), the item, the request's service,
 * reason and time, and a row to its negotiation history. Once the request has loaded, the state's
 * own part takes the content placeholder's place (loadContentView) and shows the request
 * (handleContent); after a change the request loads and shows again.
 */
abstract class BaseReturnRefundDetailActivity : BaseActivity() {

    /** 1 refund, 2 return, 3 exchange. */
    val serviceType: Int by lazy { intent.getIntExtra("serviceType", 0) }

    /** 1 when the request's order is a Tmall order, which is changed on Tmall only. */
    var isTianmao = 0
        private set

    private val applyId: String by lazy { intent.getStringExtra("returnApplyId") ?: "" }

    private var contentLoaded = false

    override fun getLayoutId(): Int = R.layout.activity_return_refund_detail

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.return_detail_title)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_status).text = getStatusText()
        findViewById<TextView>(R.id.tv_name).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tv_attr).text = intent.getStringExtra("attr")
        Glide.with(this).load(intent.getStringExtra("pic")).into(findViewById<ImageView>(R.id.iv_cover))
        findViewById<View>(R.id.tv_negotiate).setOnClickListener {
            startActivity(Intent(this, NegotiateHistoryActivity::class.java).putExtra("applyId", applyId))
        }
    }

    override fun initData() {
        loadDetail()
    }

    private fun loadDetail() {
        RetrofitClient.apiService.getReturnDetail(PrefTool.getString("token"), mapOf("id" to applyId).mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<RefundReturnDetail>(this) {
                override fun onSuccess(data: RefundReturnDetail) {
                    if (!contentLoaded) {
                        contentLoaded = true
                        isTianmao = data.isTianmao
                        loadContentView(findViewById(R.id.v_content))
                    }
                    val apply = data.returnApply
                    findViewById<TextView>(R.id.tv_service_type).text = serviceName(apply.returnServiceType)
                    findViewById<TextView>(R.id.tv_reason).text = apply.returnReason
                    findViewById<TextView>(R.id.tv_apply_time).text = apply.cTime?.replace("T", " ")
                    handleContent(data)
                }
            })
    }

    /** Asks for the new reason, then changes the request. */
    fun updateReturnApply() {
        val input = EditText(this)
        input.id = R.id.et_reason
        input.setText(findViewById<TextView>(R.id.tv_reason).text)
        AlertDialog.Builder(this)
            .setTitle(R.string.return_change_reason)
            .setView(input)
            .setPositiveButton(R.string.return_confirm) { _, _ ->
                val body = mapOf("id" to applyId, "returnReason" to input.text.toString().trim()).mapToRequestBody()
                RetrofitClient.apiService.updateReturnApply(PrefTool.getString("token"), body)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(object : MyObserver<Empty>(this) {
                        override fun onSuccess(data: Empty?) {
                            toast(getString(R.string.return_changed))
                            loadDetail()
                        }
                    })
            }
            .setNegativeButton(R.string.return_cancel, null)
            .show()
    }

    /** Withdraws the request; the list hears "revokeApply". */
    fun revokeApply() {
        RetrofitClient.apiService.revokeApply(PrefTool.getString("token"), mapOf("id" to applyId).mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<Empty>(this) {
                override fun onSuccess(data: Empty?) {
                    EventBus.getDefault().post("revokeApply")
                    toast(getString(R.string.return_revoked))
                    finish()
                }
            })
    }

    private fun serviceName(type: Int): String = when (type) {
        1 -> "退款"
        2 -> "退货退款"
        3 -> "换货"
        else -> "售后"
    }

    /** Puts the state's own part in place of the placeholder. */
    protected abstract fun loadContentView(toBeReplacedView: View?)

    /** Shows the loaded request in the state's own part. */
    protected abstract fun handleContent(result: RefundReturnDetail)

    /** The state, shown at the top. */
    protected abstract fun getStatusText(): String
}
