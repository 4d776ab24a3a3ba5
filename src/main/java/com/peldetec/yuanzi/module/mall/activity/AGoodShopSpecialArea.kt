/*
 * Shows one good-shop special area's goods under tabs. initData fetches the area's items and adds
 * a tab for each, tagged with its specialAreatItemId. Selecting a tab writes that id into the
 * shared request map and refreshes, and getNetworkMethod then sends the map to
 * selectSpecialProductNewList. handleData takes the page count from the reply.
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
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ProductByClass
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.bean.ShopSpecialBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * A good-shop special area (extras "specialAreaName", its title, and "specialAreaId"): its items
 * as tabs over the newest goods of the chosen one, a paged two-column grid; a tap opens the
 * product.
 */
class AGoodShopSpecialArea : BaseLoadDataActivity<ProductByClass, ShopProductListBean.ProductMapListBean>() {

    /**
     * Lazy so that the tab view is found only when first used, after the layout is in place.
     */
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tab_layout) }

    override fun getLayoutId(): Int = R.layout.activity_special_tabs

    /**
     * The title is read from the "specialAreaName" extra and may be null when the extra is
     * missing.
     */
    override fun initTitle(): String? = intent.getStringExtra("specialAreaName")

    /** The goods load when the first item's tab is added and so selected. */
    override fun initData(savedInstanceState: Bundle?) {
        // Registers the shop's base URL under the domain name "mall" in RetrofitUrlManager, before
        // both this request and the goods requests.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        // A missing "specialAreaId" extra sends 0. Only this first page of 20 items is requested,
        // so only these items become tabs.
        val body = mapOf("specialAreatId" to intent.getIntExtra("specialAreaId", 0), "pageNo" to 1, "pageSize" to 20)
        RetrofitClient.apiService.selectShopSpecial(body.mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ShopSpecialBean>(this) {
                override fun onSuccess(data: ShopSpecialBean) {
                    // A null list adds no tabs, and then no goods load, since loading starts only
                    // from a tab selection.
                    data.list?.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.itemName).setTag(it.specialAreatItemId)) }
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
        // Added before initData's reply comes, so the automatic selection of the first tab loads
        // its goods.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab is created in initData with a tag, so the tag is expected to be
                // non-null here.
                map["specialAreatItemId"] = tab.tag!!
                refreshData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun getNetworkMethod(): Observable<BaseResponse<ProductByClass>> =
        RetrofitClient.apiService.selectSpecialProductNewList(map.mapToRequestBody())

    override fun handleData(data: ProductByClass) {
        // Both the page count and the list come straight from the reply.
        setTotalPage(data.pages)
        setList(data.list)
        // The empty view is set only when the list ends up with no items.
        if (list.isEmpty()) loadEmptyView()
    }

    override fun getItemView(): Int = R.layout.item_special_product

    override fun convertItemView(helper: BaseViewHolder, item: ShopProductListBean.ProductMapListBean) {
        Glide.with(this).load(item.productImg).into(helper.getView(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.productName).setText(R.id.tv_price, "¥" + formatMoney(item.productPrice))
    }
}
