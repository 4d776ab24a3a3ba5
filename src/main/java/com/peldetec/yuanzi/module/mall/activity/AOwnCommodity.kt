/*
 * Shows one activity's products as a paged two-column grid. Page 1 loads first and again on each
 * pull to refresh, and scrolling to the end asks for the page after pageNo. Each reply goes
 * through setPage, which gets the page number, its list and the server's page count. A tap opens
 * the product page with that productId.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.helper.setPage
import com.peldetec.yuanzi.module.common.helper.setRvItemDecoration
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.OwnCommodityAdapter
import com.peldetec.yuanzi.module.mall.bean.OwnProductList
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * The own-brand goods of an activity (自有品牌, extra "activityId"): a paged two-column grid; pull
 * to refresh, a tap opens the product.
 */
class AOwnCommodity : BaseActivity() {

    /**
     * Holds the grid's products, and its load-more module drives paging; item taps read their
     * productId from its data by position.
     */
    private val mAdapter = OwnCommodityAdapter()

    /**
     * The last page that loaded successfully; it changes only in onSuccess, so after a failed
     * load-more the next attempt asks for the same page again.
     */
    private var pageNo = 1

    override fun getLayoutId(): Int = R.layout.activity_base_load_data

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_own_commodity)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = GridLayoutManager(this@AOwnCommodity, 2)
            setRvItemDecoration(resources.getDimension(R.dimen.qb_px_22).toInt(), true)
            adapter = mAdapter
        }
        // The next page is always one after the last page that loaded, e.g. pageNo 3 asks for page
        // 4.
        mAdapter.loadMoreModule.setOnLoadMoreListener { getProducts(pageNo + 1) }
        mAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/mall/commodity").withInt("id", mAdapter.data[position].productId).navigation()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener { getProducts(1) }
    }

    /**
     * The "mall" domain is registered before the first request, so the service's calls resolve to
     * ShopAppConfig's base URL.
     */
    override fun initData() {
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        getProducts(1)
    }

    private fun getProducts(page: Int) {
        // Ten products per page; activityId is null when the extra is missing.
        val body = mapOf("activityId" to intent.getStringExtra("activityId"), "pageNo" to page, "pageSize" to 10)
        // doFinally ends the refresh animation after both success and failure, for load-more calls
        // too.
        RetrofitClient.apiService.selectProductList(body.mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .doFinally { findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh() }
            .subscribe(object : MyObserver<OwnProductList>(this) {
                override fun onSuccess(data: OwnProductList) {
                    pageNo = page
                    // When productListMap is null, the list is null and the page count falls back
                    // to 0.
                    mAdapter.setPage(page, data.productListMap?.list, data.productListMap?.pages ?: 0)
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    // Only load-more pages are marked failed so they can be retried; a failed page
                    // 1 just ends the refresh.
                    if (page > 1) mAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }
}
