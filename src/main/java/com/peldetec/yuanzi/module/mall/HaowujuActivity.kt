/*
 * Shows a two-column grid of commodities with a header banner of activity products, on top of
 * BaseLoadDataActivity. The base class fetches each page through getNetworkMethod, passes the
 * response to handleData, and binds each row in convertItemView. initView builds the grid, click
 * and scroll listeners, and the header. initData creates the shared span and loads the header
 * products. Pull-to-refresh reloads both the list and the header. The span bss and the prefix text
 * type are fields shared by every row binding.
 */
package com.peldetec.yuanzi.module.mall

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper
import com.peldetec.yuanzi.module.common.helper.showImageWithText
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.context
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.activity.AEarnCoins
import com.peldetec.yuanzi.module.mall.adapter.HwjBannerAdapter
import com.peldetec.yuanzi.module.mall.bean.HaowujuCommodity
import com.peldetec.yuanzi.module.mall.bean.HwjBannerBean
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.viewholder.HwjViewHolder
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_haowuju.*

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * The first type argument is the whole response and the second is one grid row, matching
 * handleData and convertItemView.
 */
class HaowujuActivity : BaseLoadDataActivity<HaowujuCommodity, HaowujuCommodity.ProductBeanX.ListBean>() {
    /**
     * One span instance colours the name prefix of every row; it is lateinit and set in initData,
     * so it must be set before any row is bound.
     */
    private lateinit var bss: RoundBackgroundColorSpan
    /**
     * Assigned in initHeader from the inflated header; getEarnProduct dereferences it with !!, so
     * a header response arriving before initHeader has run would throw.
     */
    private var mViewPager: BannerViewPager<ArrayList<ShopProductListBean.ProductMapListBean>, BaseViewHolder<ArrayList<ShopProductListBean.ProductMapListBean>>>? = null
    private lateinit var headerView:View
    /**
     * Rewritten on every row bind, so it only holds the prefix of the item bound last.
     */
    private var type = "好物聚"

    override fun initView() {
        super.initView()
        setRecyclerView(GridLayoutManager(globalContext(), 2), false, 8, BaseQuickAdapter.AnimationType.ScaleIn, 20, true)
        adapter.setOnItemClickListener { adapter, _, position ->
            MobclickAgent.onEvent(this@HaowujuActivity, "hwj_icon_commodity_click", "好物聚icon商品点击量")
            // Row clicks open the commodity route with fixed channel 3 and type 11, unlike banner
            // clicks, which pass only the id.
            val productId = (adapter.data[position] as HaowujuCommodity.ProductBeanX.ListBean).product.productId
            ARouter.getInstance().build("/mall/commodity").withInt("id", productId).withInt("channel", 3).withInt("type",11).navigation()
        }
        rv.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The first attached child is the topmost visible one; with a header set, adapter
                // position 0 is the header itself.
                val firstVisibleChildView = recyclerView.getChildAt(0)
                // Example: when adapter position 6 is first visible, iv_to_top shows and iv_top
                // hides; at position 0 both flip. A NO_POSITION value of -1 counts as under 5 and
                // not over 0, so it behaves like the top of the list.
                val itemPosition = (firstVisibleChildView.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                //先响应top按钮的显示
                when {
                    itemPosition < 5 -> {
                        iv_to_top.visibility = View.GONE
                    }
                    else -> {
                        iv_to_top.visibility = View.VISIBLE
                    }
                }
                when {
                    itemPosition > 0 -> {
                        iv_top.visibility = View.GONE
                    }
                    else -> {
                        iv_top.visibility = View.VISIBLE
                    }
                }
            }
        })
        iv_hwj_back.setOnClickListener {
            finish()
        }
        tv_search.setOnClickListener(HaowujuSearchClickListener())
        InterstitialsHelper.queryInterstitials(this, 8)
        initHeader()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Both colour arguments are color_D22E1B, and the dimension is truncated to whole pixels
        // by toInt.
        bss = RoundBackgroundColorSpan(ContextCompat.getColor(this, R.color.color_D22E1B), ContextCompat.getColor(this, R.color.color_D22E1B),
                resources.getDimension(R.dimen.qb_px_24).toInt())
        getEarnProduct()
    }

    override fun setStatusBar() {
        transparentStatusBar()
    }

    /**
     * 点击必赚区域切换页面
     *
     */
    private fun initHeader() {
        // Inflated against the RecyclerView parent for layout params but not attached, because the
        // adapter owns the header view.
        headerView = layoutInflater.inflate(R.layout.header_mall_sign, rv.parent as ViewGroup, false)
        adapter.setHeaderView(headerView)

        mViewPager = headerView.findViewById(R.id.product_banner)
        mViewPager?.let {
            it.setAdapter(HwjBannerAdapter(object : HwjViewHolder.BannerClick {
                override fun onBannerClick(position: Int, id: Long) {
                    MobclickAgent.onEvent(application, "earn_coins_recommend", "好物聚推荐")
                    // The Long id is narrowed with toInt, so ids beyond Int range would wrap.
                    ARouter.getInstance().build("/mall/commodity").withInt("id", id.toInt()).navigation()
                }
            })).setPageMargin(it.resources.getDimensionPixelOffset(R.dimen.dp_7))
                    .setIndicatorVisibility(View.GONE).setInterval(3000).create()
            // Looping starts before any data exists; getEarnProduct later supplies the pages
            // through refreshData.
            mViewPager!!.startLoop()
            it.removeDefaultPageTransformer()
        }
        // Tapping the product area opens AEarnCoins rather than a single commodity.
        headerView.findViewById<ConstraintLayout>(R.id.cl_product).setOnClickListener {
            MobclickAgent.onEvent(this@HaowujuActivity, "earn_coins_recommend", "好物聚推荐")
            navi(AEarnCoins::class.java)
        }
    }

    private fun getEarnProduct() {
        val map = HashMap<String, Any>(2)
        // Requests page 1 with 9 items and showType 3, serialised as a JSON body.
        map["pageNo"] = 1
        map["pageSize"] = 9
        map["showType"] = 3
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(map).toString())
        // The base URL is registered under the key mall before every call, so each refresh sets it
        // again.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.apiService
                .getActivityProductList(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<ShopProductListBean>(this) {
                    override fun onSuccess(result: ShopProductListBean?) {
                        // A null result changes nothing, leaving the header as it was.
                        if (result != null) {
                            //查询好物聚商品数据
                            if (result.productMapList == null || result.productMapList.size == 0) {
                                // A null or empty product list hides the product area; the safe
                                // call tolerates the view not being found.
                                findViewById<ConstraintLayout>(R.id.cl_product)?.visibility = View.GONE
                            } else {
                                findViewById<ConstraintLayout>(R.id.cl_product)?.visibility = View.VISIBLE
                                //切换data数据
                                mViewPager!!.refreshData(HwjBannerBean().getInviteBannerData(result.productMapList as ArrayList<ShopProductListBean.ProductMapListBean>, 3))
                            }
                        }
                    }
                })
    }

    override fun setRefresh() {
        refresh?.setOnRefreshListener {
            refreshData()
            // The list reload through refreshData and the header reload run independently; neither
            // waits for the other.
            getEarnProduct()
        }
    }

    override fun getNetworkMethod(): Observable<BaseResponse<HaowujuCommodity>> {
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        // map here is a property from the base class, not the local map built in getEarnProduct,
        // so paging parameters come from there.
        val body = RequestBody.create(mediaType, JSONObject(map).toString())

        return RetrofitClient.apiService.getHaowujuCommodities(body)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_haowuju
    }

    override fun getItemView(): Int {
        return R.layout.item_commodity_hwj
    }

    override fun convertItemView(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: HaowujuCommodity.ProductBeanX.ListBean) {
        // Only the first image is loaded, so each item is expected to carry at least one image.
        Glide.with(applicationContext)
                .load(item.productImgs[0].productImg)
                .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_price, item.product.productPrice)
                .setText(R.id.tv_original_price, "/" + item.skuList?.get(0)?.sku?.skuType)
        // labelCode 1 swaps the prefix to the four-character text and shows iv_recommend; any
        // other value uses the three-character default.
        if (item.product.labelCode == 1){
            type = "廖望推荐"
            helper.setVisible(R.id.iv_recommend,true)
        } else {
            type = "好物聚"
            helper.setGone(R.id.iv_recommend,true)
        }
        val ss = SpannableString("$type${item.product.productName}")
        // The span covers only the prefix, for example characters 0 to 3 for the default prefix or
        // 0 to 4 when labelCode is 1.
        ss.setSpan(bss, 0, type.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        helper.setText(R.id.tv_name, ss)
        // A positive buyNum shows the limited count and clears the sale text. Otherwise the sale
        // count is shown, or an empty string when saleNum is empty, so a recycled view does not
        // keep the previous item's sale text.
        if (item.product.buyNum >0){
            // Clearing tv_sale_num here keeps a recycled view from showing a sale count next to
            // the limit text.
            helper.setText(R.id.tv_sale_num, "").setVisible(R.id.tv_limit_num,true).setText(R.id.tv_limit_num,String.format(getString(R.string.limited_time_num,item.product.buyNum.toString())))
        } else {
            helper.setGone(R.id.tv_limit_num,true)
            if (!TextUtils.isEmpty(item.product.saleNum)) String.format(getString(R.string.sold_num, item.product.saleNum)).let { helper.setText(R.id.tv_sale_num, it) }
            else helper.setText(R.id.tv_sale_num, "")
        }
        if (item.product.productLabelUrl != null){
            // Rebuilt with a space after the prefix; the range type.length to type.length + 1
            // marks that single space, for example 3 to 4 with the default prefix.
            val sb = SpannableString("$type ${item.product.productName}")
            sb.setSpan(bss, 0, type.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            showImageWithText(sb, item.product.productLabelUrl, type.length, type.length + 1, helper.getView<TextView>(R.id.tv_name),R.dimen.sp_16)
        } else helper.setText(R.id.tv_name, ss)
        // This check runs last, so pictureUrl decides the final visibility of iv_recommend and
        // overrides the labelCode choice above.
        if (item.product.pictureUrl != null) {
            helper.setVisible(R.id.iv_recommend,true)
            Glide.with((context))
                    .load(item.product.pictureUrl)
                    .into(helper.getView<ImageView>(R.id.iv_recommend))
        } else helper.setGone(R.id.iv_recommend,true)
    }

    override fun handleData(data: HaowujuCommodity) {
        // An empty page shows the empty view and skips setTotalPage; setList is still called in
        // both cases.
        if (data.product.list.size == 0) {
            loadEmptyView()
        } else {
            setTotalPage(data.product.pages)
        }
        setList(data.product.list)
    }

    override fun initTitle(): String? {
        return null
    }
}
