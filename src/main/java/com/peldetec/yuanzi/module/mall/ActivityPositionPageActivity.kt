/*
 * Shows one alliance activity's goods split by category. The tabs come from getActivityType, and
 * each tab's tag holds its categoryId. Selecting a tab, pulling to refresh and reaching the end of
 * the list all go through getProducts, which reads the selected tab's tag and asks skipActivity
 * for one page of 10. openProduct turns an item's type into a route and its extras.
 */
package com.peldetec.yuanzi.module.mall

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.helper.setPage
import com.peldetec.yuanzi.module.common.helper.setRvItemDecoration
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.adapter.AllianceActivityAdapter
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean
import com.peldetec.yuanzi.module.mall.bean.AllianceActivityTypeResponse
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * An alliance activity's page (extras "activityId" and "title", its title): the alliance
 * categories as tabs over the activity's goods of the chosen one, a paged two-column grid; a tap
 * opens the product as the activity list does (the shop's own goods or a union mall's).
 */
class ActivityPositionPageActivity : BaseActivity() {

    private lateinit var mAdapter: AllianceActivityAdapter

    private lateinit var tabLayout: TabLayout

    /**
     * The last page that loaded, set only in onSuccess, so load-more always asks for the page
     * after the last good one. Example: pages 1 and 2 loaded and page 3 fails; pageNo stays 2, so
     * the next load-more asks for page 3 again.
     */
    private var pageNo = 1

    override fun getLayoutId(): Int = R.layout.activity_special_tabs

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        mAdapter = AllianceActivityAdapter(this, R.layout.item_commodity_all)
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = GridLayoutManager(this@ActivityPositionPageActivity, 2)
            setRvItemDecoration(resources.getDimension(R.dimen.qb_px_22).toInt(), true)
            adapter = mAdapter
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener { getProducts(pageNo + 1) }
        mAdapter.setOnItemClickListener { _, _, position -> openProduct(mAdapter.data[position]) }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener { getProducts(1) }
        tabLayout = findViewById(R.id.tab_layout)
        // The listener is added before any tab exists. TabLayout selects the first tab added to
        // it, so the first category added in initData fires onTabSelected and loads page 1. With
        // no categories, no goods load until a pull to refresh.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = getProducts(1)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun initData() {
        RetrofitClient.apiService.getActivityType()
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<AllianceActivityTypeResponse>(this) {
                override fun onSuccess(data: AllianceActivityTypeResponse) {
                    // getProducts reads each tag back and sends it as the categoryId of the
                    // request; a null list adds no tabs.
                    data.list?.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.categoryName).setTag(it.categoryId)) }
                }
            })
    }

    private fun getProducts(page: Int) {
        // before the tabs come, all the goods (category 0)
        val category = tabLayout.getTabAt(tabLayout.selectedTabPosition)?.tag ?: 0
        val body = mapOf("activityId" to intent.getStringExtra("activityId"), "categoryId" to category,
            "pageNo" to page, "pageSize" to 10)
        // doFinally stops the refresh spinner whether the request succeeds or fails.
        RetrofitClient.apiService.skipActivity(body.mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .doFinally { findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh() }
            .subscribe(object : MyObserver<ActivityPositionProductBean>(this) {
                override fun onSuccess(data: ActivityPositionProductBean) {
                    pageNo = page
                    // A reply without page data passes a null list and 0 pages.
                    mAdapter.setPage(page, data.page?.list, data.page?.pages ?: 0)
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    // Only a load-more failure is passed to the load-more module; a failed page 1
                    // leaves the list as it was.
                    if (page > 1) mAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    /** Types 1 and 5 are the shop's own goods; 2 Pinduoduo, 3 JD, 4 Taobao and 6 Vipshop goods. */
    private fun openProduct(product: ActivityPositionProductBean.PageBean.ListBean) {
        // Types outside 1 to 6 match no branch, so the tap does nothing.
        when (product.type) {
            // The shop route takes the id as an int, so productId is parsed here; the union route
            // below gets it as a string.
            1, 5 -> ARouter.getInstance().build("/mall/commodity")
                .withInt("id", product.productId.toInt())
                .withInt("type", if (product.type == 1) 12 else 11)
                .withInt("channel", 4)
                .navigation()
            // Example: type 4 looks up (1 to 23), so the union detail opens with mall type 1 and
            // "type" 23. getValue cannot miss, because this branch only lets through the four keys
            // of the map.
            2, 3, 4, 6 -> {
                // the union mall (3 Pinduoduo, 2 JD, 1 Taobao, 5 Vipshop) and the "type" extra
                val (mallType, type) = mapOf(2 to (3 to 21), 3 to (2 to 22), 4 to (1 to 23), 6 to (5 to 24))
                    .getValue(product.type)
                ARouter.getInstance().build("/mall/union/detail")
                    .withString("INTENT_MALL_ID", product.productId)
                    .withInt("INTENT_MALL_TYPE", mallType)
                    .withInt("type", type)
                    .withInt("channel", 4)
                    .navigation()
            }
        }
    }
}
