/*
 * Lists the discount goods in one unpaged request: initData points the "mall" domain at the shop's
 * base URL, fetches listDiscountProduct with an empty body and puts the whole reply into the
 * adapter. A pull to refresh simply runs initData again, and a tap opens the product's page with
 * channel 7.
 */
package com.peldetec.yuanzi.module.mall

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.DeductionHeadAdapter
import com.peldetec.yuanzi.module.mall.bean.DeductionZoneBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * The deduction zone (抵扣专区): the goods whose price coins pay in part; pull to refresh, a tap
 * opens the product in discount mode (channel 7).
 */
class DeductionZoneActivity : BaseActivity() {

    /**
     * Built as a field so the item click listener and initData use the same instance; each reply
     * replaces its whole list.
     */
    private val mAdapter = DeductionHeadAdapter()

    override fun getLayoutId(): Int = R.layout.activity_base_load_data

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_deduction_zone)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(this@DeductionZoneActivity)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/mall/commodity").withInt("id", mAdapter.data[position].productId)
                .withInt("channel", 7).navigation()
        }
        // A refresh reloads the whole list, since nothing is paged here.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener { initData() }
    }

    override fun initData() {
        // Registers the shop's base URL under the domain name "mall" in RetrofitUrlManager, which
        // rewrites requests tagged with that domain. It runs before every request, refreshes
        // included.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        // The empty map still becomes a request body.
        RetrofitClient.apiService.listDiscountProduct(emptyMap<String, Any>().mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .doFinally { findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh() }
            .subscribe(object : MyObserver<DeductionZoneBean>(this) {
                override fun onSuccess(data: DeductionZoneBean) {
                    mAdapter.setList(data.disCountProductList)
                    // The empty view is set only when the reply leaves the list empty; a reply
                    // with goods shows them in its place.
                    if (mAdapter.data.isEmpty()) mAdapter.setEmptyView(R.layout.layout_load_empty)
                }
            })
    }
}
