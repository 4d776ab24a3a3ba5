/*
 * Shows the negotiation history of one return or refund application as a list with a summary
 * header. initView builds the list and adds a header view that is kept for later. initData reads
 * the application id from the intent extras and starts the request. The request posts a JSON body
 * holding that id together with the stored token. On success the header shows the application time
 * and a formatted reason line. The adapter's items are then replaced by the history entries.
 * Because `headerView` is lateinit, initView has to run before any reply arrives.
 */
package com.peldetec.yuanzi.module.returngoods

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.net.RetrofitClient
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.Locale

/**
 * 协商历史
 */
class NegotiateHistoryActivity : BaseActivity() {
    private lateinit var headerView: View
    private var adapter = NegotiateAdapter()
    /**
     * Empty until initData reads it from the intent.
     */
    private var applyId: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_negotiate_history
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "协商历史"
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(applicationContext)
        // The header is inflated once and kept in `headerView` so onSuccess can fill its fields later.
        headerView =
            layoutInflater.inflate(R.layout.activity_negotiate_history_header, null, false)
        // Added before any data, so it stays above the history rows when setNewInstance replaces
        // them later.
        adapter.addHeaderView(headerView)
    }

    override fun initData() {
        // Both `!!` throw if the screen is started without extras or without an "applyId" string.
        applyId = intent.extras!!.getString("applyId")!!
        getNegotiateHistory()
    }

    private fun getNegotiateHistory() {
        val map: MutableMap<String, Any> = HashMap()
        map["id"] = applyId
        // Produces a body of the form {"id": applyId}, sent as UTF-8 JSON.
        var jsonObject = JSONObject(map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )

        RetrofitClient.apiService.getNegotiateHistory(PrefTool.getString("token"), body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<NegotiateBean>(this) {
                override fun onSuccess(data: NegotiateBean) {
                    headerView.findViewById<TextView>(yuanzi.world.com.R.id.tv_time).text =
                        data.apply.cTime?.replace("T", " ")
                    headerView.findViewById<TextView>(yuanzi.world.com.R.id.tv_reason).text = String.format(
                        Locale.CHINA,
                        getString(R.string.negotiate_dietial),
                        when (data.apply.returnServiceType) {
                            1 -> "退款"
                            2 -> "退货"
                            3 -> "换货"
                            else -> ""
                        },
                        data.apply.returnReason
                    )
                    headerView.findViewById<TextView>(R.id.tv_refund)
                    // Replaces any earlier items with the fetched histories while the header view
                    // stays in place.
                    adapter.setNewInstance(data.appHistories)
                }
            })
    }

    @OnClick(R.id.iv_back)
    fun onViewClicked(view: View) {
        // This checks the clicked view's id.
        if (view.id == yuanzi.world.com.R.id.iv_back) {
            finish()
        }
    }
}
