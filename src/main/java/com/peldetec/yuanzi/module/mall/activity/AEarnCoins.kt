/*
 * Fills the BaseLoadDataActivity frame with the earn-coins goods. initData puts showType 3 into
 * the shared request map, getNetworkMethod sends that map to getActivityProductList, and
 * handleData turns each reply into the list and a page count. The reply has no count of pages, so
 * the count is worked out from how full the page is.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * The earn-coins goods of 好物聚 (必赚专区): all of the goods its header picks from (showType 3), a
 * paged two-column grid; a tap opens the product.
 */
class AEarnCoins : BaseLoadDataActivity<ShopProductListBean, ShopProductListBean.ProductMapListBean>() {

    override fun initTitle(): String = getString(R.string.title_earn_coins)

    override fun initData(savedInstanceState: Bundle?) {
        // Both the showType and the domain are set before super.initData, so the map sent by
        // getNetworkMethod already holds showType 3.
        map["showType"] = 3
        // Registers the shop's base URL under the domain name "mall" in RetrofitUrlManager.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        super.initData(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        setRecyclerView(GridLayoutManager(this, 2), false, 8, BaseQuickAdapter.AnimationType.ScaleIn,
            resources.getDimension(R.dimen.qb_px_22).toInt(), true)
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/mall/commodity").withInt("id", list[position].productId.toInt()).navigation()
        }
    }

    override fun getNetworkMethod(): Observable<BaseResponse<ShopProductListBean>> =
        RetrofitClient.apiService.getActivityProductList(map.mapToRequestBody())

    override fun handleData(data: ShopProductListBean) {
        // Reads the page number and page size that the request map held for this reply.
        val pageNo = map["pageNo"] as Int
        // The reply gives no count of pages: a full page may have a next one.
        setTotalPage(if ((data.productMapList?.size ?: 0) < map["pageSize"] as Int) pageNo else pageNo + 1)
        // A null productMapList counts as 0 items. Example with pageSize 10: on page 2, 10 items
        // give a total of 3, so another load is allowed; 4 items give a total of 2, so loading
        // stops.
        setList(data.productMapList)
        // The empty view is set only when the list ends up with no items.
        if (list.isEmpty()) loadEmptyView()
    }

    override fun getItemView(): Int = R.layout.item_special_product

    override fun convertItemView(helper: BaseViewHolder, item: ShopProductListBean.ProductMapListBean) {
        Glide.with(this).load(item.productImg).into(helper.getView(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.productName).setText(R.id.tv_price, "¥" + formatMoney(item.productPrice))
    }
}
