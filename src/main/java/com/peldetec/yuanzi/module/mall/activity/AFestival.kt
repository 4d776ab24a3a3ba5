/*
 * Shows a festival's goods under tabs. initData fetches the festivals and adds one tab per
 * festival, with the whole festival as the tab's tag. Selecting a tab records a click on that
 * festival, puts its activityId into the shared request map and refreshes, and getNetworkMethod
 * then sends that map to festivalActivity. handleData takes the page count from the reply.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.FestivalListBean
import com.peldetec.yuanzi.module.mall.bean.FestivalProductsBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable

/**
 * Festival shopping (节日购物): the festivals as tabs over the goods of the chosen one's activity, a
 * paged two-column grid; choosing a festival counts a visit to it, a tap opens the product.
 */
class AFestival : BaseLoadDataActivity<FestivalProductsBean, FestivalProductsBean.PageBean.ListBean>() {

    /**
     * Lazy so that the tab view is found only when first used, after the layout is in place.
     */
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tab_layout) }

    override fun getLayoutId(): Int = R.layout.activity_special_tabs

    override fun initTitle(): String = getString(R.string.title_festival)

    /** The goods load when the first festival's tab is added and so selected. */
    override fun initData(savedInstanceState: Bundle?) {
        RetrofitClient.apiService.getFestivalList(emptyMap<String, Any>().mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<FestivalListBean>(this) {
                override fun onSuccess(data: FestivalListBean) {
                    // A null list adds no tabs, and then no goods load, since loading starts only
                    // from a tab selection.
                    data.list?.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.festivalName).setTag(it)) }
                }
            })
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        setRecyclerView(GridLayoutManager(this, 2), false, 8, BaseQuickAdapter.AnimationType.ScaleIn,
            resources.getDimension(R.dimen.qb_px_22).toInt(), true)
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/mall/commodity").withInt("id", list[position].productId.toInt()).navigation()
        }
        // The listener must be in place before initData's reply adds tabs, or the first festival's
        // automatic selection would load nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab added here carries a FestivalBean, so this cast holds.
                val festival = tab.tag as FestivalListBean.FestivalBean
                // The click is recorded on its own; its reply is ignored, and the goods load does
                // not wait for it.
                RetrofitClient.apiService.clickFestivalShopping(mapOf("festivalId" to festival.festivalId).mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(this@AFestival))
                    .subscribe(object : MyObserver<Empty>(this@AFestival) {
                        override fun onSuccess(data: Empty?) {}
                    })
                // The activityId has to be in the map before refreshData, because getNetworkMethod
                // sends the map as it stands.
                map["activityId"] = festival.activityId
                refreshData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun getNetworkMethod(): Observable<BaseResponse<FestivalProductsBean>> =
        RetrofitClient.apiService.festivalActivity(map.mapToRequestBody())

    override fun handleData(data: FestivalProductsBean) {
        // A reply without page data counts as 0 pages and an empty list.
        setTotalPage(data.page?.pages ?: 0)
        setList(data.page?.list)
        if (list.isEmpty()) loadEmptyView()
    }

    override fun getItemView(): Int = R.layout.item_special_product

    override fun convertItemView(helper: BaseViewHolder, item: FestivalProductsBean.PageBean.ListBean) {
        Glide.with(this).load(item.img).into(helper.getView(R.id.iv_cover))
        // The activity price is shown when there is one; otherwise the plain price is shown.
        helper.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_price, "¥" + formatMoney(item.productActivityPrice ?: item.price))
    }
}
