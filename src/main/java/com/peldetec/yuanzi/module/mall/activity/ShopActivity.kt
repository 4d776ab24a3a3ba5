/*
 * Builds a shop's page from two requests: selectShopInfo fills the shop card and follow state, and
 * synthesis loads its goods ten at a time into a grid. A pull to refresh reloads both, starting
 * the goods again from page 1, and pulling up asks for the page after pageNo. For a logged-in user
 * the follow button calls deleteAttention or addAttention, chosen by the follows field. On success
 * it updates the follower count locally and posts a FollowShopBean on the default EventBus.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.peldetec.yuanzi.Adapter.RecommendAdapter
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.FollowShopBean
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionBean
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.greenrobot.eventbus.EventBus

/**
 * A shop's page (extras "shopId", "shopName" and "shop_source", the page it was entered from): the
 * shop's card (selectShopInfo) with its followers and a follow button (add/deleteAttention, told
 * to the product page through FollowShopBean), and the shop's goods page by page (synthesis), each
 * opening its product page.
 */
class ShopActivity : BaseActivity() {

    /**
     * The list behind the grid's RecommendAdapter; it is changed in place and then the adapter is
     * notified, and page 1 replaces its contents.
     */
    private val goods = mutableListOf<ShopProductBean.ProductMapListBean>()

    /**
     * Read from the extra in initView, defaulting to 0; the shop info, goods and follow requests
     * all send it.
     */
    private var shopId = 0

    /**
     * The last goods page that loaded successfully; a failed load-more leaves it unchanged, so the
     * next attempt retries the same page.
     */
    private var pageNo = 1

    /**
     * Whether the user follows the shop, as last shown; follow() uses it to choose between
     * unfollowing and following.
     */
    private var follows = false

    /**
     * The follower count on screen, changed by one after each successful follow or unfollow
     * without asking the server again.
     */
    private var fans = 0

    override fun getLayoutId(): Int = R.layout.activity_shop

    override fun initView() {
        shopId = intent.getIntExtra("shopId", 0)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("shopName")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // Following needs a logged-in user, and the request is only sent when CheckLogin.isLogined
        // passes.
        findViewById<View>(R.id.tv_shop_follow).setOnClickListener { if (CheckLogin.isLogined(this)) follow() }
        findViewById<GridView>(R.id.gv_shop_goods).apply {
            adapter = RecommendAdapter(goods)
            setOnItemClickListener { _, _, position, _ ->
                ARouter.getInstance().build("/mall/commodity").withInt("id", goods[position].productId).navigation()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).apply {
            // A refresh reloads the shop card as well as goods page 1.
            setOnRefreshListener { initData() }
            setOnLoadMoreListener { getGoods(pageNo + 1) }
        }
    }

    override fun initData() {
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.apiService.selectShopInfo(mapOf("shopId" to shopId).mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ShopInfoBean>(this) {
                override fun onSuccess(data: ShopInfoBean) {
                    findViewById<TextView>(R.id.tv_shop_name).text = data.shop?.shopName
                    Glide.with(this@ShopActivity).load(data.shop?.shopLogo).into(findViewById<ImageView>(R.id.iv_shop_logo))
                    // The server's isAttention counts as followed when it is not 0, and attention
                    // is the follower count.
                    showFollow(data.isAttention != 0, data.attention)
                }
            })
        getGoods(1)
    }

    private fun getGoods(page: Int) {
        // Each request asks for ten goods of this shop, with orderType 1.
        val body = mapOf("pageNo" to page, "pageSize" to 10, "orderType" to 1, "shopId" to shopId).mapToRequestBody()
        RetrofitClient.apiService.synthesis(body)
            .compose(RxHelper.observableIO2Main(this))
            .doFinally { findViewById<SmartRefreshLayout>(R.id.refresh).run { finishRefresh(); finishLoadMore() } }
            .subscribe(object : MyObserver<ShopProductBean>(this) {
                override fun onSuccess(data: ShopProductBean) {
                    pageNo = page
                    if (page == 1) goods.clear()
                    goods.addAll(data.productMapList.orEmpty())
                    (findViewById<GridView>(R.id.gv_shop_goods).adapter as RecommendAdapter).notifyDataSetChanged()
                    // No-more-data is set only when a page comes back empty, so the end of the
                    // list shows up one request after the last page with goods.
                    if (data.productMapList.isNullOrEmpty()) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
                    }
                }
            })
    }

    private fun showFollow(follows: Boolean, fans: Int) {
        this.follows = follows
        this.fans = fans
        // The follower count is placed into the shop_fans string.
        findViewById<TextView>(R.id.tv_shop_fans).text = getString(R.string.shop_fans, fans)
        findViewById<TextView>(R.id.tv_shop_follow).setText(if (follows) R.string.shop_followed else R.string.shop_follow)
    }

    /** Follows the shop, or unfollows it when followed; the product page hears of it. */
    private fun follow() {
        // The shop id goes in the body as a string here, unlike the number sent by the other
        // requests; the token from PrefTool goes alongside it.
        val body = mapOf("shopId" to shopId.toString()).mapToRequestBody()
        val token = PrefTool.getString(PrefTool.TOKEN)
        if (follows) {
            RetrofitClient.apiService.deleteAttention(token, body).compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<Empty>(this) {
                    override fun onSuccess(data: Empty?) = followed(false)
                })
        } else {
            RetrofitClient.apiService.addAttention(token, body).compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<ShopAttentionBean>(this) {
                    override fun onSuccess(data: ShopAttentionBean?) = followed(true)
                })
        }
    }

    private fun followed(follows: Boolean) {
        // The count moves by one from the shown value, e.g. 12 followers becomes 13 after
        // following and 11 after unfollowing.
        showFollow(follows, fans + if (follows) 1 else -1)
        // Posts the new state with the shop id, so subscribers such as the product page can update
        // their own follow button.
        EventBus.getDefault().post(FollowShopBean().also { it.shopId = shopId; it.isFollow = follows })
    }
}
