package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.RecommendProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.viewholder.HwjViewHolder
import io.reactivex.Observable
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * The good shops (好店): four tabs of shop lists (recommended, good shops found, most followed,
 * the daily good shops), opening on the tab of the extra "index"; each shop with a few of its
 * products, a tap on one opens it. "itemIndex" is the daily good shop to show first, for the home
 * page's daily-shop entries.
 */
class GoodShopActivity : BaseLoadDataActivity<RecommendProductBean, RecommendProductBean.ShopBean>() {

    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tab_layout) }

    private var itemIndex: Int? = null

    private val productClick = object : HwjViewHolder.BannerClick {
        override fun onBannerClick(position: Int, id: Long) {
            ARouter.getInstance().build("/mall/commodity").withInt("id", id.toInt()).navigation()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_special_tabs

    override fun initTitle(): String = getString(R.string.title_good_shop)

    /** The list loads when initView selects the first tab. */
    override fun initData(savedInstanceState: Bundle?) {
        if (intent.hasExtra("itemIndex")) itemIndex = intent.getIntExtra("itemIndex", 0)
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = refreshData()
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val index = intent.getIntExtra("index", 0)
        resources.getStringArray(R.array.good_shop_tabs).forEachIndexed { i, title ->
            tabLayout.addTab(tabLayout.newTab().setText(title), i == index)
        }
    }

    override fun getNetworkMethod(): Observable<BaseResponse<RecommendProductBean>> {
        val body = map.mapToRequestBody()
        return when (tabLayout.selectedTabPosition) {
            0 -> RetrofitClient.apiService.recommendProduct(body)
            1 -> RetrofitClient.apiService.findGoodShopList(body)
            2 -> RetrofitClient.apiService.supperAttentionShopList(body)
            else -> RetrofitClient.apiService.everyDayNewProductShopList(body)
        }
    }

    override fun handleData(data: RecommendProductBean) {
        setTotalPage(data.pages)
        setList(data.list)
        if (list.isEmpty()) loadEmptyView()
        itemIndex?.let { rv.scrollToPosition(it) }
        itemIndex = null
    }

    override fun getItemView(): Int = R.layout.item_good_shop

    override fun convertItemView(helper: BaseViewHolder, item: RecommendProductBean.ShopBean) {
        helper.setText(R.id.tv_shop_name, item.shopName)
        Glide.with(this).load(item.shopLogo).into(helper.getView(R.id.iv_shop_logo))
        // the products side by side, as on a page of 好物聚's earn-coins banner
        HwjViewHolder(helper.getView(R.id.ll_products), productClick)
            .bindData(ArrayList(item.productList.orEmpty()), 0, 1)
    }
}
