/*
 * Builds the mall home screen: a paged two-column product grid whose header holds an icon grid,
 * two auto-scrolling banners and an activity-position strip, plus a marquee and a search switcher
 * in the page layout. initView wires adapters, click routing and scroll listeners and calls
 * initHeader; initData and refreshMethods each send the same six header requests (icons, both
 * banners, activity positions, daily shops, marquee), while the base class pages the product grid
 * through getNetworkMethod and handleData. Clicks are routed by numeric skip, jump or mall types
 * to ARouter paths or activities, and each records analytics events and an action item. Exposure
 * counts from scrolling and banner page changes build up in statisticsMap and statisticsList, are
 * sent and cleared on every onPause, and onDestroy saves page info with the display-duration map.
 */
package com.peldetec.yuanzi.module.mall

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cc.shinichi.library.ImagePreview
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent
import com.xj.marqueeview.MarqueeView
import com.xj.marqueeview.base.MultiItemTypeAdapter
import com.peldetec.yuanzi.module.common.ExchangeRate
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.bean.StatisticsBean
import com.peldetec.yuanzi.module.common.bean.StatisticsList
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper
import com.peldetec.yuanzi.module.common.helper.jumpBannerSetting
import com.peldetec.yuanzi.module.common.helper.convertMallType
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.openLinkWithOut
import com.peldetec.yuanzi.module.common.utils.ScrollCallBackListener
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.addRvScrollListener
import com.peldetec.yuanzi.module.common.utils.commitCommodity
import com.peldetec.yuanzi.module.common.utils.commitPosition
import com.peldetec.yuanzi.module.common.utils.toList
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.activity.ACouponCenter
import com.peldetec.yuanzi.module.mall.activity.AFestival
import com.peldetec.yuanzi.module.mall.activity.AGoodShopSpecialArea
import com.peldetec.yuanzi.module.mall.activity.AOwnCommodity
import com.peldetec.yuanzi.module.mall.activity.ASelfBuiltMallWeb
import com.peldetec.yuanzi.module.mall.activity.ATodaySpecial
import com.peldetec.yuanzi.module.mall.activity.GoodShopActivity
import com.peldetec.yuanzi.module.mall.adapter.ActivityPositionAdapter
import com.peldetec.yuanzi.module.mall.adapter.MallBannerAdapter
import com.peldetec.yuanzi.module.mall.adapter.MallHomeIconAdapter
import com.peldetec.yuanzi.module.mall.adapter.SimpleMallAdapter
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionListBean
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.BannerList
import com.peldetec.yuanzi.module.mall.bean.DailyGoodShopEntranceBean
import com.peldetec.yuanzi.module.mall.bean.HomeHotSearch
import com.peldetec.yuanzi.module.mall.bean.MallHomeIcon
import com.peldetec.yuanzi.module.mall.bean.MultiTypeBean
import com.peldetec.yuanzi.module.mall.bean.PaoMaBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder
import io.reactivex.Observable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Paged product list fragment: AllCommodity is the page response and ListBean is one grid item, so
 * handleData unwraps pageInfo and convertItemView binds a single ListBean.
 */
class MallFragmentNew : BaseLoadDataFragment<AllCommodity, AllCommodity.PageInfoBean.ListBean>() {
    /**
     * Shared tag span for the mall-type label. It is created once in initData and reused by every
     * convertItemView call, so initData must have run before any item is bound or reading this
     * lateinit throws.
     */
    private lateinit var bss: RoundBackgroundColorSpan
    private lateinit var iconAdapter: MallHomeIconAdapter
    /**
     * Header inflated by initHeader and given to the adapter. getIcon's success callback reads it
     * to reach the icon grid, so initHeader must run before that response arrives.
     */
    internal lateinit var headerView: View
    /**
     * Filled only by getDailyShop. While it is null, the icon click for skip type 13 with skipId 5
     * does nothing; skipId 6 uses the second bean the same way.
     */
    private var mSpecialAreaBean1: DailyGoodShopEntranceBean.Product1Bean? = null
    private var mSpecialAreaBean2: DailyGoodShopEntranceBean.Product2Bean? = null
    /**
     * The two banners. bannerClick reads mViewPager when bannerIndex is 0 and mViewPager2 for any
     * other index; both are assigned in initHeader.
     */
    internal var mViewPager: BannerViewPager<BannerList.BannerListBean, BaseViewHolder<BannerList.BannerListBean>>? = null
    internal var mViewPager2: BannerViewPager<BannerList.BannerListBean, BaseViewHolder<BannerList.BannerListBean>>? = null
    /**
     * Only when this is set before initView runs does initView add a ShouldTopScrollListener to
     * the grid.
     */
    private var mShouldTopStateListener: ShouldTopStateListener? = null
    internal var rvScrolledDy = 0
    /**
     * Index into searchList for the word passed to the search page. It is used only when
     * searchList is non-empty, so an empty list sends an empty string.
     */
    private var searchPos = 0
    /**
     * Daily good-shop entries from the last successful getDailyShop call; an empty list stops that
     * callback before the special-area beans are touched.
     */
    private var mDailyShopList: List<DailyGoodShopEntranceBean.ListBean> = ArrayList(3)
    /**
     * Exposure counts keyed by adapter data index. putAll in getExposureNum means a later count
     * for the same index replaces the earlier one; onPause turns the entries into StatisticsBeans
     * and clears the map.
     */
    private var statisticsMap = HashMap<Int, Int>()
    /**
     * Batch of exposure and click beans from banner page changes, banner clicks and the grid;
     * onPause sends it when non-empty and then clears it.
     */
    private var statisticsList = StatisticsList()
    /**
     * Paging values for the marquee request. They never change here, so every marquee load asks
     * for the same page.
     */
    private var pageNo = 1
    private var pageSize = 10
    private var location = 3
    /**
     * Reused body map for the marquee request; each call overwrites the same three keys before it
     * is serialized.
     */
    private var mMap: MutableMap<String, Any> = HashMap()
    
    private var searchList = ArrayList<HomeHotSearch.SearchWrod>()
    
    /**
     * Marquee items. Each successful marquee load replaces the list and shuffles it in place, and
     * the marquee click handler reads from it by index.
     */
    private var datas: MutableList<MultiTypeBean> = mutableListOf()
    
    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_mall_new
    }
    
    companion object {
        
        /**
         * Threshold compared with the dy value passed to ShouldTopStateListener.onScrolled.
         */
        const val MAX_SCROLL_SPAN = 4000
        
        /**
         * Two-state switch that calls stateChange only when mShouldTop actually flips, so repeated
         * scroll values on the same side of MAX_SCROLL_SPAN cause no calls.
         */
        abstract class ShouldTopStateListener {
            
            abstract fun stateChange(shouldTop: Boolean)
            open var mShouldTop = false
            
            
            /**
             * Example: with mShouldTop false, dy 4500 sets it true and calls stateChange(true); dy
             * 4200 then does nothing; dy 3000 sets it false and calls stateChange(false). A dy of
             * exactly 4000 matches neither branch and leaves the state as it is.
             */
            fun onScrolled(dy: Int) {
                if (dy > MAX_SCROLL_SPAN && !mShouldTop) {
                    mShouldTop = true
                    stateChange(mShouldTop)
                } else if (dy < MAX_SCROLL_SPAN && mShouldTop) {
                    mShouldTop = false
                    stateChange(mShouldTop)
                }
            }
        }
    }
    
    
    /**
     * Called before initData in the shown flow of this fragment: the icon adapter is created here,
     * and initHeader, which needs both the grid and the adapter, runs near the end.
     */
    override fun initView() {
        super.initView()
        iconAdapter = MallHomeIconAdapter()
        MobclickAgent.onEvent(activity, "home_page_view", "浏览访问商城首页")
        //商品点击事件
        adapter.setOnItemClickListener { adapter, view, i ->
            
            val mallId = (adapter.data[i] as AllCommodity.PageInfoBean.ListBean).productId
            val mallName = (adapter.data[i] as AllCommodity.PageInfoBean.ListBean).productName
            val itemId = (adapter.data[i] as AllCommodity.PageInfoBean.ListBean).originItemId
            val mallType = (adapter.data[i] as AllCommodity.PageInfoBean.ListBean).mallType
            // The event value joins mall type and product id with an underscore, e.g. mall type 21
            // and id 305 give "21_305".
            MobclickAgent.onEvent(activity, "home_goods", "${mallType}_$mallId")
            commitPosition("home_GoodsDetailPage_click", 0, 0, 0, mallId.toLong(), mallName)
            // Mall types 21, 22 and 23 all open the union detail page with the item's
            // originItemId, mapped to INTENT_MALL_TYPE 3, 2 and 1 in that order. Types 11 and 12
            // open the commodity page with the numeric productId. Any other type only logs the
            // events above.
            when (mallType) {
                21 -> {
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", itemId)
                        .withInt("INTENT_MALL_TYPE", 3)
                        .withInt("channel", 1)
                        .withInt("type", mallType)
                        .navigation()
                }
                22 -> {
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", itemId)
                        .withInt("INTENT_MALL_TYPE", 2)
                        .withInt("channel", 1)
                        .withInt("type", mallType)
                        .navigation()
                }
                23 -> {
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", itemId)
                        .withInt("INTENT_MALL_TYPE", 1)
                        .withInt("channel", 1)
                        .withInt("type", mallType)
                        .navigation()
                }
                // Types 11 and 12 build identical routes; only the type extra carries the
                // difference.
                11 -> {
                    ARouter.getInstance().build("/mall/commodity")
                        .withInt("id", mallId.toInt())
                        .withInt("channel", 1)
                        .withInt("type", mallType)
                        .withString(
                            StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                            "商城首页"
                        )
                        .withString(
                            StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                            "首页商品列表"
                        )
                        .navigation()
                }
                12 -> {
                    ARouter.getInstance().build("/mall/commodity")
                        .withInt("id", mallId.toInt())
                        .withInt("channel", 1)
                        .withInt("type", mallType)
                        .withString(
                            StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                            "商城首页"
                        )
                        .withString(
                            StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                            "首页商品列表"
                        )
                        .navigation()
                }
            }
        }
        // Two-column grid. The remaining arguments are read by the base class's setRecyclerView.
        setRecyclerView(
            GridLayoutManager(globalContext(), 2),
            false,
            8,
            BaseQuickAdapter.AnimationType.ScaleIn,
            20,
            true
        )
        // this inside run is the listener, and this@MallFragmentNew passes the fragment as a
        // second argument.
        mShouldTopStateListener?.run {
            requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(ShouldTopScrollListener(this, this@MallFragmentNew))
        }
        // The exposure listener is attached to recyclerView before the header exists, so it is in
        // place from the first scroll.
        getExposureNum()
        // initHeader inflates against the grid's parent and calls adapter.setHeaderView, so it
        // needs the grid and adapter configured by setRecyclerView above.
        initHeader()
        
        // Tapping the search switcher logs two events and opens search with the hot word at
        // searchPos, or with an empty string when no hot words are loaded.
        requireView().findViewById<TextSwitcher>(R.id.ts_search).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    MobclickAgent.onEvent(activity, "mall_home_search_click", "点击商城首页搜索")
                    commitPosition(StatisticsBean().position("ssq"))
                    ARouter.getInstance()
                        .build("/mall/search").withString(
                            "content",
                            if (searchList.size > 0) searchList[searchPos].word else ""
                        )
                        .withString(
                            StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                            "商城首页"
                        ).withString(
                            StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                            "搜索入口"
                        ).navigation()
                }
            })
        }
        
        
        // The scroll-to-top button animates the grid back to position 0.
        requireView().findViewById<ImageView>(R.id.to_top_view)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<RecyclerView>(R.id.rv).apply {
                    if (this != null) {
                        smoothScrollToPosition(0)
                    }
                }
            }
            
        })
        
        // A second scroll listener on the grid, built with the same RecyclerView and this
        // fragment.
        requireView().findViewById<RecyclerView>(R.id.rv)?.addOnScrollListener(BackToTopScrollListener(requireView().findViewById<RecyclerView>(R.id.rv), this@MallFragmentNew))
    }
    
    /**
     * Only onScrollEnd is used: each map it delivers is merged into statisticsMap, and the other
     * two callbacks are left empty.
     */
    private fun getExposureNum() {
        addRvScrollListener(null, recyclerView, object : ScrollCallBackListener {
            override fun onScrollEnd(map: HashMap<Int, Int>) {
                statisticsMap.putAll(map)
            }
            
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            
            }
            
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
            
            }
            
        })
    }
    
    private fun initHeader() {
        // The grid's parent is used only as the layout-params root; attachToRoot is false because
        // the adapter, not the parent, holds the header.
        headerView =
            layoutInflater.inflate(
                R.layout.header_mall_banner,
                requireView().findViewById<RecyclerView>(R.id.rv).parent as ViewGroup,
                false
            )
        ll_banner = headerView.findViewById(R.id.ll_banner)
        adapter.setHeaderView(headerView)
        headerView.findViewById<RecyclerView>(R.id.rv_mall_icon).adapter = iconAdapter
        // Icon clicks are handled in three steps: route by skipType, commit a position event for
        // types outside 7 to 11, then record an action item with the icon title.
        iconAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as MallHomeIcon.IconBean
            when (bean.skipType) {
                1 -> {
                    ARouter.getInstance()
                        .build("/ad/X5WebView")
                        .withString("title", bean.title)
                        .withString("url", bean.link)
                        .navigation()
                }
                // Skip type 2 opens bean.link through openLinkWithOut.
                2 -> openLinkWithOut(requireActivity(), bean.link)
                // Skip types 55, 3, 4 and 5 share one route to the shop position page, with skipId
                // sent as a string.
                55, 3, 4, 5 -> ARouter.getInstance()
                    .build("/shop/position")
                    .withString(
                        "activityId",
                        bean.skipId.toString()
                    ).withString(
                        "title",
                        bean.title
                    ).withString(
                        StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                        "商城首页"
                    ).withString(
                        StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                        "金刚区"
                    ).navigation()
                // Skip type 16 opens the own-commodity activity with skipId as a string extra.
                16 -> startActivity(
                    Intent(activity, AOwnCommodity::class.java).putExtra(
                        "activityId",
                        bean.skipId.toString()
                    )
                )
                7 -> {
                    MobclickAgent.onEvent(activity, "home_icon", "2")
                    commitPosition("home_icon_haowuju_click", 0, 0, 0, 0, null)
                    navi(HaowujuActivity::class.java)
                }
                8 -> {
                    MobclickAgent.onEvent(activity, "home_icon", "1")
                    commitPosition("home_icon_pinduoduo_click", 0, 0, 0, 0, null)
                    ARouter.getInstance().build("/mall/union/pinduoduo")
                        .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                        .withString(
                            StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                            "金刚区"
                        ).navigation()
                }
                9 -> {
                    MobclickAgent.onEvent(activity, "home_icon", "3")
                    commitPosition("home_icon_jingdong_click", 0, 0, 0, 0, null)
                    ARouter.getInstance().build("/mall/union/jingdong")
                        .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                        .withString(
                            StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                            "金刚区"
                        ).navigation()
                }
                10 -> {
                    MobclickAgent.onEvent(activity, "home_icon", "4")
                    commitPosition("home_icon_taobao_click", 0, 0, 0, 0, null)
                    ARouter.getInstance().build("/mall/union/taobao")
                        .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                        .withString(
                            StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                            "金刚区"
                        ).navigation()
                }
                // The coupon center opens only when isLogined returns true; otherwise this branch
                // starts nothing.
                21 -> {
                    if (CheckLogin.isLogined(activity)) {
                        val intent = Intent(activity, ACouponCenter::class.java)
                        intent.putExtra(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                            .putExtra(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "金刚区")
                        startActivity(intent)
                    }
                }
                22 -> {
                    MobclickAgent.onEvent(activity, "home_icon", "5")
                    commitPosition("home_icon_weipinhui_click", 0, 0, 0, 0, null)
                    ARouter.getInstance().build("/mall/union/weipinhui")
                        .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                        .withString(
                            StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                            "金刚区"
                        ).navigation()
                }
                11 -> {
                    MobclickAgent.onEvent(activity, "home_icon", "5")
                    commitPosition("home_icon_discount_click", 0, 0, 0, 0, null)
                    navi(DeductionZoneActivity::class.java)
                }
                12 -> {
                    MobclickAgent.onEvent(activity, "sy_tmzb_click", "icon_特卖")
                    startActivity(
                        Intent(activity, ATodaySpecial::class.java)
                    )
                }
                // Skip type 13 routes again on skipId: 1 and 4 open the good-shop activity at
                // index 0 and 2, 2 and 3 call jumpGoodShop with item index 0 and 1, and 5 and 6
                // open a special area only if getDailyShop has loaded the matching bean. Any other
                // skipId does nothing.
                13 -> {
                    when (bean.skipId) {
                        1 -> {
                            MobclickAgent.onEvent(activity, "good_shop_enter_click", "点击进入好店")
                            startActivity(
                                Intent(
                                    activity,
                                    GoodShopActivity::class.java
                                ).putExtra("index", 0)
                            )
                        }
                        2 -> {
                            MobclickAgent.onEvent(activity, "haodian_icon1", "好店入口1")
                            jumpGoodShop(0)
                        }
                        3 -> {
                            MobclickAgent.onEvent(activity, "haodian_icon2", "好店入口2")
                            jumpGoodShop(1)
                        }
                        4 -> {
                            startActivity(
                                Intent(
                                    activity,
                                    GoodShopActivity::class.java
                                ).putExtra("index", 2)
                            )
                        }
                        5 -> {
                            mSpecialAreaBean1?.run {
                                MobclickAgent.onEvent(activity, "haodian_icon3", "好店入口3")
                                startActivity(
                                    Intent(
                                        activity,
                                        AGoodShopSpecialArea::class.java
                                    ).putExtra("specialAreaName", specialAreatName)
                                        .putExtra("specialAreaId", specialAreatId)
                                )
                            }
                        }
                        6 -> {
                            mSpecialAreaBean2?.run {
                                MobclickAgent.onEvent(activity, "haodian_icon4", "好店入口4")
                                startActivity(
                                    Intent(
                                        activity,
                                        AGoodShopSpecialArea::class.java
                                    ).putExtra("specialAreaName", specialAreatName)
                                        .putExtra("specialAreaId", specialAreatId)
                                )
                            }
                        }
                    }
                }
            }
            // Every skip type, including values with no branch above, reaches this second when.
            when (bean.skipType) {
                7, 8, 9, 10, 11 -> {
                
                }
                else -> {
                    // Each position has its own event, counted from 1: position 0 gives
                    // "home_icon_1", position 1 "home_icon_2". Skip types 7 to 11 are left out
                    // because their branches above already commit their own named event.
                    commitPosition("home_icon_${position + 1}_click", 0, 0, 0, 0, null)
                }
            }
            // The action item is added for every icon click, whether or not a route was taken.
            actions.add(StatisticsUtil.getActionItemInfo(bean.title))
        }
        // The click handler passes position + 2, so the first activity item (position 0) reaches
        // onActivityClick as 2 and is logged as "home_activity_3_<name>_click".
        activityPositionAdapter = ActivityPositionAdapter(R.layout.item_activity_position).apply {
            setOnItemClickListener { _, _, position ->
                onActivityClick(data[position], position + 2)
            }
        }
        // Spacing between activity items comes from the qb_px_17 dimension, applied through
        // ItemDecorationSpacing.
        headerView.findViewById<RecyclerView>(R.id.rv_header)?.run {
            val divider: Float = resources.getDimension(R.dimen.qb_px_17)
            addItemDecoration(ItemDecorationSpacing(divider))
            adapter = activityPositionAdapter
        }
        
        // Each selected page of the first banner adds one exposure bean labelled "lbq" with the
        // bannerId. If the banner has no data yet, the chain gives null and toString turns it into
        // the text "null".
        val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                statisticsList.data.add(
                    StatisticsBean().exposureNum("1").position("lbq").ext(mViewPager?.data?.let {
                        it[position]
                    }?.bannerId.toString())
                )
            }
        }
        
        
        // The second banner logs under the same "lbq" position, so its exposures are told apart
        // from the first banner's only by bannerId.
        val onPageChangeCallback2 = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                statisticsList.data.add(
                    StatisticsBean().exposureNum("1").position("lbq").ext(mViewPager2?.data?.let {
                        it[position]
                    }?.bannerId.toString())
                )
            }
        }
        
        // The indicator, adapter, reveal width, colors, click handler and interval are all set
        // before create(); the page transformer is then removed and the exposure callback
        // registered.
        mViewPager = headerView.findViewById(R.id.banner)
        mViewPager?.run {
            setIndicatorSlideMode(4)
            setIndicatorSliderRadius(
                resources.getDimensionPixelOffset(R.dimen.qb_px_8),
                resources.getDimensionPixelOffset(R.dimen.qb_px_8)
            )
            adapter = MallBannerAdapter()
            // A reveal width of 0 dp means no part of the neighbouring pages is shown.
            setRevealWidth(ViewUtils.dp2px(0, activity))
            setIndicatorSliderColor(
                getColor(R.color.color_99ffffff),
                getColor(R.color.white_color)
            )
            // Clicks are delegated to bannerClick with index 0, so the first banner's data list is
            // used.
            setOnPageClickListener { position ->
                bannerClick(0, position, "商城首页", "Banner")
            }
            // Pages advance automatically every 5000 ms; onPause and onResume stop and restart the
            // loop.
            setInterval(5000).create()
            removeDefaultPageTransformer()
            registerOnPageChangeCallback(onPageChangeCallback)
        }
        
        
        // The capsule banner hides its indicator, and each click logs two capsule events before
        // the shared bannerClick runs with index 1.
        mViewPager2 = headerView.findViewById(R.id.banner2)
        mViewPager2?.run {
            setIndicatorVisibility(View.GONE)
            adapter = MallBannerAdapter()
            setOnPageClickListener { position ->
                MobclickAgent.onEvent(activity, "capsule_banner_click", "胶囊banner点击事件")
                commitPosition("home_capsuleZone_click", 0, 0, 0, 0, null)
                bannerClick(1, position, "商城首页", "胶囊")
            }
            setInterval(5000).create()
            removeDefaultPageTransformer()
            registerOnPageChangeCallback(onPageChangeCallback2)
        }
    }
    
    /**
     * Logs three records and an action item, then routes by skipType. Type 1 previews bannerImg, 2
     * opens bannerLink, 3 opens the commodity page with channel 4 and type 11, 4, 6, 8, 9 and 55
     * open one of two activity-position screens depending on isAlliance, 5 opens union detail, 21
     * needs login and 15 opens the festival page.
     */
    internal fun onActivityClick(item: ActivityPositionListBean.ActivityBannersBean, position: Int) {
        MobclickAgent.onEvent(activity, "home_activity", "${item.skipType}_${item.skipId}")
        commitPosition(StatisticsBean().position("hdq").clickNum("1").ext(item.activityBannerId))
        // position already includes the +2 added by the adapter click, so the event index here is
        // the list position plus 3.
        commitPosition("home_activity_${position + 1}_${item.activityName}_click", 0, 0, 0, 0, null)
        actions.add(StatisticsUtil.getActionItemInfo(item.title))
        when (item.skipType) {
            1 -> ImagePreview.getInstance().setContext(activity as Activity).setImage(item.bannerImg).start()
            // The !! requires the fragment to be attached when the click arrives.
            2 -> openLinkWithOut(activity!!, item.bannerLink)
            3 -> ARouter.getInstance().build("/mall/commodity").withInt("id", item.skipId.toInt())
                .withInt("channel", 4).withInt("type", 11).withString(
                    StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                    "商城首页"
                ).withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "活动位")
                .navigation()
            // isAlliance 1 opens ActivityPositionPageActivity with only id and title; every other
            // value opens the list activity, which also receives the page-source labels.
            4, 6, 8, 9, 55 -> if (item.isAlliance == 1) {
                startActivity(
                    Intent(
                        activity,
                        ActivityPositionPageActivity::class.java
                    ).putExtra("activityId", item.skipId).putExtra("title", item.activityName)
                )
            } else {
                startActivity(
                    Intent(activity, ActivityPositionListActivity::class.java)
                        .putExtra("activityId", item.skipId)
                        .putExtra("title", item.activityName)
                        .putExtra(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                        .putExtra(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "活动位")
                )
            }
            // A null productSourceType skips navigation entirely; otherwise convertMallType maps
            // it to INTENT_MALL_TYPE.
            5 -> item.productSourceType?.let {
                ARouter.getInstance()
                    .build("/mall/union/detail").withString("INTENT_MALL_ID", item.skipId)
                    .withInt("INTENT_MALL_TYPE", convertMallType(it))
                    .navigation()
            }
            21 -> {
                if (CheckLogin.isLogined(activity))
                    startActivity(
                        Intent(
                            activity,
                            ACouponCenter::class.java
                        )
                    )
            }
            15 -> {
                startActivity(Intent(activity, AFestival::class.java))
            }
        }
        
    }
    
    /**
     * Assigned in initHeader, so it cannot be read before initView has finished.
     */
    internal lateinit var activityPositionAdapter: ActivityPositionAdapter
    
    /**
     * Assigned from the inflated header in initHeader; null until then.
     */
    internal var ll_banner: ConstraintLayout? = null
    
    /**
     * The tag span is created here, so it exists before grid items are bound; the six header
     * requests then run in parallel, and each applies its own result when it arrives.
     */
    override fun initData() {
        super.initData()
        MobclickAgent.onEvent(activity, "home_page_view", "浏览访问商城首页")
        ExchangeRate.setRate(activity)
        val textColor = getColor(R.color.color_D22E1B)
        val solidColor =
            getColor(R.color.color_D22E1B)
        bss = RoundBackgroundColorSpan(
            textColor,
            solidColor,
            requireActivity().resources.getDimension(R.dimen.qb_px_24).toInt()
        )
        InterstitialsHelper.queryInterstitials(activity, 1)
        getIcon()
        getBanner(1)
        getBanner(2)
        getActivityPosition()
        getDailyShop()
        getDataPaomadeng()
    }
    
    /**
     * A refresh repeats the six header requests after the base refresh, but not the exchange rate,
     * interstitial query or span set-up done once in initData.
     */
    override fun refreshMethods() {
        super.refreshMethods()
        getIcon()
        getBanner(1)
        getBanner(2)
        getActivityPosition()
        getDailyShop()
        getDataPaomadeng()
    }
    
    //获取首页跑马灯数据
    private fun getDataPaomadeng() {
        // The same three values go into the map on every call, so refreshes re-request the same
        // marquee page.
        mMap["pageNo"] = pageNo
        mMap["pageSize"] = pageSize
        mMap["location"] = location
        // Registers the "mall" domain with RetrofitUrlManager, so requests tagged with that domain
        // are sent to ShopAppConfig's base URL.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        //创建RequestBody
        val body = RequestBody.create(mediaType, JSONObject(mMap).toString())
        // The map is serialized to a JSON object and posted with a UTF-8 JSON media type.
        RetrofitClient.apiService.getPaomaData(body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<PaoMaBean>(this) {
                override fun onSuccess(result: PaoMaBean?) {
                    // A response without pageResult leaves the current marquee untouched.
                    // Otherwise the list is replaced and shuffled in place, so each load shows the
                    // items in a new order, and the marquee is rebuilt.
                    if (result?.pageResult != null) {
                        datas = result.pageResult.list
                        Collections.shuffle(datas)
                        initMarqueeView()
                    }
                }
            })
    }
    
    /**
     * If the marquee is already flipping, it is hidden and shown again 500 ms later around the
     * adapter swap below; the no-argument Handler posts to the looper of the thread that calls
     * this.
     */
    private fun initMarqueeView() {
        if (requireView().findViewById<MarqueeView>(R.id.marview).isStart) {
            requireView().findViewById<MarqueeView>(R.id.marview).visibility = View.INVISIBLE
            Handler().postDelayed({
                // The safe calls cover a view destroyed before the delayed task runs and a lookup
                // that finds no marquee view.
                view?.findViewById<MarqueeView>(R.id.marview)?.apply {
                    visibility = View.VISIBLE
                }
            }, 500)
        }
        
        // A new adapter is built on every load over the current datas list.
        val marqueeAdapter = SimpleMallAdapter(context, datas)
        marqueeAdapter.setOnItemClickListener(object :
            MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(i: Int, view: View?) {
                MobclickAgent.onEvent(activity, "shop_home_paomadeng", "由跑马灯进入商品详情")
                // jumpType 1 opens the commodity page for jumpId, 2 opens the shop position page
                // with jumpId as a string, and any other value only logs the event.
                if (datas[i].jumpType == 1) {
                    ARouter.getInstance()
                        .build("/mall/commodity")
                        .withInt("id", datas[i].jumpId)
                        .withInt("channel", 1)
                        .withInt("type", 11)
                        .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                        .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "跑马灯")
                        .navigation()
                } else if (datas[i].jumpType == 2) {
                    ARouter.getInstance()
                        .build("/shop/position")
                        .withString("activityId", datas[i].jumpId.toString())
                        .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                        .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "跑马灯")
                        .navigation()
                    
                }
            }
        })
        // Selected state is set on every load, before the focus check.
        requireView().findViewById<MarqueeView>(R.id.marview)!!.isSelected = true
        // startFlip is called only when the view reports it is not focusable; the adapter is
        // attached afterwards in either case.
        if (!requireView().findViewById<MarqueeView>(R.id.marview)!!.isFocusable) {
            requireView().findViewById<MarqueeView>(R.id.marview)!!.isFocusable
            requireView().findViewById<MarqueeView>(R.id.marview).startFlip()
        }
        requireView().findViewById<MarqueeView>(R.id.marview).setAdapter(marqueeAdapter)
    }
    
    /**
     * The body is {"type":"N"} with the number sent as a JSON string; initData and refreshMethods
     * call this with 1 and with 2, and BannerObserver is handed the same type with this fragment.
     */
    private fun getBanner(type: Int) {
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        //创建RequestBody
        val body = RequestBody.create(mediaType, "{\"type\":\"$type\"}")
        RetrofitClient.apiService.getBanner(body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(BannerObserver(this, type))
    }
    
    /**
     * Before display, icons at position 2 are dropped, as are icons whose title contains either of
     * two substrings or equals either of two exact titles.
     */
    private fun getIcon() {
        RetrofitClient.apiService.getIcon()
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<MallHomeIcon>(this) {
                override fun onSuccess(result: MallHomeIcon) {
                    val dataList = result.homeIconConfigurations
                        .filter { it.position != 2 }
                        .filter { !it.title.contains("抵扣") && !it.title.contains("签到") }
                        .filter { it.title != "自有品牌" && it.title != "廖望推荐" }
                    // Example: 10 remaining icons exceed 9, so the icon grid's span count becomes
                    // 2; 9 or fewer keep the layout's own count. The cast requires the icon grid
                    // to use a GridLayoutManager.
                    if (dataList.size > 9) {
                        headerView.findViewById<RecyclerView>(R.id.rv_mall_icon).run {
                            (layoutManager as GridLayoutManager).spanCount = 2
                        }
                    }
                    iconAdapter.setNewInstance(dataList.toMutableList())
                }
            })
    }
    
    /**
     * The response is handled by ActivityPositionObserver, which receives this fragment.
     */
    private fun getActivityPosition() {
        RetrofitClient.apiService.selectActivityList().compose(RxHelper.observableIO2Main(this))
            .subscribe(ActivityPositionObserver(this))
    }
    
    /**
     * Called by the base class for each page: the current page number is written into the shared
     * map as pageNo, and the map is posted as JSON.
     */
    override fun getNetworkMethod(): Observable<BaseResponse<AllCommodity>> {
        map.put("pageNo", page)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        //创建RequestBody
        val body = RequestBody.create(mediaType, JSONObject(map).toString())
        return RetrofitClient.apiService.queryMixedSortProduct(body)
    }
    
    /**
     * A pages value of 0 skips setTotalPage, so the previously stored total stays in force; the
     * page's list is always passed to setList.
     */
    override fun handleData(data: AllCommodity) {
        data.run {
            if (pageInfo.pages != 0) setTotalPage(pageInfo.pages)
            setList(pageInfo.list)
        }
    }
    
    override fun getItemView(): Int {
        return R.layout.item_commodity_all
    }
    
    /**
     * Binds one grid item in fixed steps: cover image, prices by mall type, tag span, name,
     * recommend image, limit text, and finally the original-price line, which can override what
     * the mall-type step wrote.
     */
    override fun convertItemView(
        helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
        item: AllCommodity.PageInfoBean.ListBean
    ) {
        Glide.with(context!!).load(item.productLogo)
            .into(helper.getView<View>(R.id.iv_cover) as XCRoundRectImageView)
        // Default label; types 11, 12 keep it, 21 to 23 replace it, and the else branch sets
        // another.
        var labType = "好物聚"
        when (item.mallType) {
            // Own-mall types hide the coupon and sold views and leave price logic to
            // switchShowActivity.
            11, 12 -> {
                helper.setVisible(R.id.cv_ticket_money, false)
                helper.setVisible(R.id.tv_ticket_money, false)
                helper.setVisible(R.id.tv_sold_num, false)
                helper.setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item)
            }
            // Types 21, 22 and 23 differ only in label: each shows the original price struck
            // through, the discount price (or "0" when it is null), the coupon value and the sales
            // count.
            21 -> {
                labType = "拼多多"
                helper.setText(R.id.tv_original_price, "¥ ${formatMoney(item.productPrice)}")
                    .setText(
                        R.id.tv_price,
                        formatMoney(item.productDiscountPrice ?: "0")
                    )
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, formatMoney(item.couponValue) + "元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                showDeleteLine(helper)
            }
            22 -> {
                labType = "京东"
                helper.setText(R.id.tv_original_price, "¥ ${formatMoney(item.productPrice)}")
                    .setText(
                        R.id.tv_price,
                        formatMoney(item.productDiscountPrice ?: "0")
                    )
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, formatMoney(item.couponValue) + "元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                showDeleteLine(helper)
            }
            23 -> {
                labType = "淘宝"
                helper.setText(R.id.tv_original_price, "¥ ${formatMoney(item.productPrice)}")
                    .setText(
                        R.id.tv_price,
                        formatMoney(item.productDiscountPrice ?: "0")
                    )
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, formatMoney(item.couponValue) + "元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                showDeleteLine(helper)
            }
            
            else -> {
                helper.setVisible(R.id.cv_ticket_money, false)
                helper.setVisible(R.id.tv_ticket_money, false)
                helper.setVisible(R.id.tv_sold_num, false)
                helper.setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item)
                labType = "其他"
            }
        }
        
        // Second span for the recommend text; unlike bss, a new one is made for every bind.
        val mSpan: RoundBackgroundColorSpan = RoundBackgroundColorSpan(
            ContextCompat.getColor(requireContext(), R.color.color_D22E1B), ContextCompat.getColor(
                requireContext(), R.color.color_D22E1B
            ),
            resources.getDimension(R.dimen.qb_px_24).toInt()
        )
        // Example for the first branch: with the three-character default label, bss covers 0 to 3
        // and mSpan covers 3 to 7, the four characters of the recommend text; the two trailing
        // spaces stay unstyled. A non-empty productLabelUrl wins over labelCode.
        val sb = when {
            !TextUtils.isEmpty(item.productLabelUrl) -> SpannableString("$labType${"廖望推荐"}  ").also {
                it.setSpan(bss, 0, labType.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                it.setSpan(mSpan, labType.length, labType.length + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            
            // labelCode 1 without a label URL shows only the recommend text, styled with bss
            // alone.
            item.labelCode == 1 -> SpannableString("${"廖望推荐"}  ").also {
                it.setSpan(bss, 0, "廖望推荐".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                
            }
            
            else -> SpannableString("$labType  ").also {
                it.setSpan(bss, 0, labType.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        helper.setText(R.id.tv_tag, sb)
        // Every branch above ends with two spaces, so the text is never empty and the VISIBLE
        // branch is taken.
        if (!TextUtils.isEmpty((helper.getView<TextView>(R.id.tv_tag)).text)) {
            (helper.getView<TextView>(R.id.tv_tag)).visibility = View.VISIBLE
        } else {
            (helper.getView<TextView>(R.id.tv_tag)).visibility = View.GONE
        }
        helper.setText(R.id.tv_name, item.productName)
        // A null pictureUrl hides the recommend image; any non-null value, including an empty
        // string, shows it and starts a Glide load.
        if (item.pictureUrl != null) {
            helper.setVisible(R.id.iv_recommend, true)
            Glide.with(context!!).load(item.pictureUrl)
                .into(helper.getView<View>(R.id.iv_recommend) as ImageView)
        } else {
            helper.setGone(R.id.iv_recommend, true)
        }
        
        // A positive buyNum shows the limited-quantity text built from the limited_time_num string
        // resource.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true)
                .setText(R.id.tv_limit_num, String.format(getString(R.string.limited_time_num, item.buyNum.toString())))
        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }
        
        // This step runs after the mall-type step and overrides it: with buyNum 0 and saleNum
        // "12", any price text set earlier is replaced by the sold-count text and the
        // strike-through cleared.
        val goodOldPrice = helper.getView<TextView>(R.id.tv_original_price)
        if (item.buyNum <= 0) {
            //原价格
            if (!TextUtils.isEmpty(item.saleNum)) {//销量不为空时显示销量
                // Clearing the strike-through removes any left on a recycled view before the sold
                // count is shown.
                goodOldPrice.paintFlags = goodOldPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                helper.setText(
                    R.id.tv_original_price,
                    String.format(getString(R.string.sold_num), item.saleNum)
                )
            } else {
                // With no sales count, the strike-through is added to whatever text is already in
                // the view.
                goodOldPrice.paintFlags = goodOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else {
            // 限量时原价显示为空
            helper.setText(R.id.tv_original_price, "")
        }
        
    }
    
    /**
     * Sets the price fields for own-mall and unknown types, choosing between activity price and
     * normal price.
     */
    private fun switchShowActivity(
        helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
        item: AllCommodity.PageInfoBean.ListBean
    ) {
        // The prices are compared as strings, so "80" and "80.00" count as different. Example:
        // price "100", activity price "80" shows "¥ 100" struck through and 80 as the price.
        when {
            // 有活动价且不同于售价时 价格显示活动价格
            !TextUtils.isEmpty(item.productActivityPrice) && item.productActivityPrice != item.productPrice -> {
                //原价格
                helper.setText(
                    R.id.tv_original_price,
                    "¥ ${formatMoney(item.productPrice)}"
                ).setText(
                    R.id.tv_price,
                    formatMoney(item.productActivityPrice)
                )
                // 显示 原价格 删除线
                showDeleteLine(helper)
            }
            else ->
                // 价格显示一般 售价
            {
                // Without a distinct activity price, the normal price is shown and the
                // original-price line carries either nothing or the sales count.
                helper.setText(
                    R.id.tv_price,
                    formatMoney(item.productPrice)
                )
                if (TextUtils.isEmpty(item.saleNum)) { // 销量为空就不显示
                    helper.setText(R.id.tv_original_price, "")
                } else {
                    when {
                        // With buyNum 0 or below, the line shows the sold count; a positive buyNum
                        // hides the view instead of clearing its text.
                        item.buyNum <= 0 ->
                            //原价格
                            helper.setText(R.id.tv_original_price, "已售${item.saleNum}件")
                                .also {
                                    // 显示 原价格 不删除线
                                    noDeleteLine(helper)
                                }
                        else ->
                            //原价格
                            helper.setGone(R.id.tv_original_price, true)
                    }
                }
                // This runs after noDeleteLine, so the flags end without strike-through on
                // every path here.
                showNoLine(helper)
            }
        }
    }
    
    // 橱窗点击事件
    internal fun imgClock(bannerListSonBean: BannerList.BannerListBean.BannerListSonBean?) {
        // A null bean does nothing, and no action item is recorded; otherwise routing follows
        // skipType and the action item is always added.
        bannerListSonBean?.run {
            when (skipType) {
                1 -> ImagePreview.getInstance().setContext(requireActivity()).setImage(
                    bannerImg
                ).start()
                2 -> openLinkWithOut(
                    requireActivity(),
                    bannerLink
                )
                3 -> ARouter.getInstance()
                    .build("/mall/commodity")
                    .withInt("id", skipId.toInt())
                    .withInt("channel", 4)
                    .withInt("type", 11)
                    .withString(
                        StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                        "商城首页"
                    )
                    .withString(
                        StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                        "橱窗展示"
                    )
                    .navigation()
                // Types 55 and 4 pass skipId through toInt and back to a string.
                55,
                4 -> ARouter.getInstance().build("/shop/position").withString(
                    "activityId",
                    skipId.toInt().toString()
                ).withString(
                    "title",
                    title
                ).withString(
                    StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                    "商城首页"
                ).withString(
                    StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                    "跑马灯"
                ).navigation()
                
                // Types 6, 8 and 9 take no route but still record the action item below.
                6,
                8,
                9 -> {
                
                }
                
                7 -> {
                    // Type 7 previews bannerImg when bannerLinkImg is empty and otherwise opens
                    // the share web page on bannerLinkImg with IS_SHARE_TITLE false.
                    if (TextUtils.isEmpty(this.bannerLinkImg))
                        ImagePreview.getInstance()
                            .setContext(activity!!)
                            .setImage(this.bannerImg)
                            .start()
                    else
                        ARouter.getInstance()
                            .build("/share/web")
                            .withString("title", this.title)
                            .withString("url", this.bannerLinkImg)
                            .withBoolean("IS_SHARE_TITLE", false)
                            .navigation()
                }
                15 -> startActivity(Intent(activity, AFestival::class.java))
                60 -> startActivity(
                    Intent(
                        activity,
                        ASelfBuiltMallWeb::class.java
                    ).putExtra("title", this.title).putExtra("url", this.bannerLink)
                )
                21 -> {
                    if (CheckLogin.isLogined(activity)) {
                        startActivity(Intent(activity, ACouponCenter::class.java))
                    }
                }
                22 -> {
                    if (CheckLogin.isLogined(activity)) {
                        startActivity(
                            Intent(activity, ASelfBuiltMallWeb::class.java).putExtra(
                                "title",
                                title
                            ).putExtra("url", bannerLink)
                        )
                    }
                }
            }
            actions.add(StatisticsUtil.getActionItemInfo("橱窗"))
        }
    }
    
    //banner 点击事件
    private fun bannerClick(
        bannerIndex: Int,
        position: Int,
        lastPageId: String,
        lastTypeName: String
    ) {
        // The !! needs the chosen banner to exist, and position must be valid in its data list.
        val item = if (bannerIndex == 0) mViewPager!!.data[position] else mViewPager2!!.data[position]
        // Only the first banner commits a numbered event; e.g. position 0 with title T gives
        // "home_banner_1_T_click".
        if (bannerIndex == 0) {
            commitPosition(
                "home_banner_${position + 1}_${item.title}_click", 0, 0, 0, 0, null
            )
        }
        MobclickAgent.onEvent(activity, "home_banner", item.skipType.toString())
        // Click beans added here go into the same batch that onPause sends.
        statisticsList.data.add(StatisticsBean().ext(item.bannerId.toString()).clickNum("1"))
        // jumpBannerSetting receives every banner click first; the when below then acts as well
        // for the types it lists.
        jumpBannerSetting(
            requireActivity(), item.skipType, item.skipId.toLong(), item.bannerLink, item.bannerImg,
            item.productSourceType, lastPageId, lastTypeName
        )
        // Types 15, 7, 21, 22, 23, 111 and 60 get handling here; 21, 22 and 23 act only when the
        // user is logged in.
        when (item.skipType) {
            15 -> startActivity(Intent(activity, AFestival::class.java))
            7 -> {
                if (TextUtils.isEmpty(item.bannerLinkImg))
                    ImagePreview.getInstance()
                        .setContext(activity!!)
                        .setImage(item.bannerImg)
                        .start()
                else
                    ARouter.getInstance()
                        .build("/share/web")
                        .withString("title", item.title)
                        .withString("url", item.bannerLinkImg)
                        .withBoolean("IS_SHARE_TITLE", false)
                        .navigation()
            }
            21 -> if (CheckLogin.isLogined(activity)) {
                startActivity(Intent(activity, ACouponCenter::class.java))
            }
            22 -> if (CheckLogin.isLogined(activity)) {
                if (item.bannerLink == "https://entry.example/#/auctlist")
                    item.bannerLink = "https://entry-plus.example/#/auctlist"
                startActivity(Intent(activity, ASelfBuiltMallWeb::class.java).putExtra("title", item.title).putExtra("url", item.bannerLink))
            }
            23 -> if (CheckLogin.isLogined(activity)) {
                startActivity(Intent(activity, ASelfBuiltMallWeb::class.java).putExtra("title", item.title).putExtra("url", item.bannerLink))
            }
            // Type 111 opens the flash-sale page with skipId and the page-source labels passed in
            // by the caller.
            111
            -> ARouter.getInstance()
                .build("/shop/Flash_Sale_Goods")
                .withString("activityId", item.skipId)
                .withString("title", item.title)
                .withString(
                    StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                    lastPageId
                )
                .withString(
                    StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                    lastTypeName
                )
                .navigation()
            60 -> startActivity(
                Intent(
                    activity,
                    ASelfBuiltMallWeb::class.java
                ).putExtra("title", item.title).putExtra("url", item.bannerLink)
            )
        }
        // The action item is recorded for every banner click, whatever the skip type.
        actions.add(StatisticsUtil.getActionItemInfo(item.title))
    }
    
    /**
     * 显示删除线
     */
    private fun showDeleteLine(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder) {
        // The OR adds the strike-through and keeps every other paint flag.
        val goodOldPrice = helper.getView<TextView>(R.id.tv_original_price)
        goodOldPrice.paintFlags = goodOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
    
    /**
     * 不显示删除线
     */
    private fun noDeleteLine(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder) {
        val goodOldPrice = helper.getView<TextView>(R.id.tv_original_price)
        // Assignment replaces all paint flags with anti-aliasing alone, so any strike-through or
        // other flag on the view is dropped.
        goodOldPrice.paintFlags = Paint.ANTI_ALIAS_FLAG
    }
    
    /**
     * 清除所有线
     */
    private fun showNoLine(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder) {
        val goodOldPrice = helper.getView<TextView>(R.id.tv_original_price)
        // Only the strike-through is cleared; anti-aliasing and the other flags stay.
        goodOldPrice.paintFlags = goodOldPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
    
    
    /**
     * Posts an empty JSON object to the "mall" domain, which is registered just before the call.
     */
    private fun getDailyShop() {
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val requestBody =
            RequestBody.create(mediaType, JSONObject().toString())
        RetrofitClient.apiService.dailyGoodShopEntrance(requestBody)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<DailyGoodShopEntranceBean>(this) {
                override fun onSuccess(result: DailyGoodShopEntranceBean) {
                    mDailyShopList = result.list
                    // An empty list returns at once, so the special-area beans keep their earlier
                    // values; null products also leave the old beans in place.
                    if (mDailyShopList.size == 0) return
    
                    if (result.product1 != null) {
                        mSpecialAreaBean1 = result.product1
                    }
                    if (result.product2 != null) {
                        mSpecialAreaBean2 = result.product2
                    }
                }
            })
    }
    
    /**
     * Opens the good-shop activity at index 3 with the given item index, after one position event.
     */
    private fun jumpGoodShop(itemIndex: Int) {
        commitPosition(StatisticsBean().position("mrhd"))
        startActivity(
            Intent(
                activity,
                GoodShopActivity::class.java
            ).putExtra("index", 3).putExtra("itemIndex", itemIndex)
        )
    }
    
    /**
     * Start time is keyed by productId and position in the base class's timeMap; the base
     * implementation is not called here.
     */
    override fun onViewToWindow(item: AllCommodity.PageInfoBean.ListBean, position: Int) {
        StatisticsUtil.saveDisplaysProductStartTime(timeMap, item.productId.toLong(), position)
        
    }
    
    /**
     * Duration is computed from timeMap by position after the base handling.
     */
    override fun onViewFromWindow(item: AllCommodity.PageInfoBean.ListBean, position: Int) {
        super.onViewFromWindow(item, position)
        StatisticsUtil.saveDisplaysProductDuration(timeMap, position)
    }
    
    /**
     * Page info, actions and the remaining display durations are saved before the base onDestroy.
     */
    override fun onDestroy() {
        StatisticsUtil.savePageInfo(
            "原子世界首页", "原子世界首页Icon", "商城首页", "", actions,
            StatisticsUtil.saveDisplaysProductDurationByDestroy(timeMap, "商城首页"), startTime
        )
        super.onDestroy()
    }
    
    
    /**
     * The banner loops stop first; exposure counts are then converted to beans and sent together
     * with any banner beans.
     */
    override fun onPause() {
        super.onPause()
        mViewPager?.stopLoop()
        mViewPager2?.stopLoop()
        // Each key is an index into adapter.data; an index outside that list throws, is caught and
        // printed, and only that entry is skipped.
        for (entry in statisticsMap.toList()) {
            try {
                statisticsList.data.add(
                    StatisticsBean()
                        .productId(adapter.data[entry.first].productId)
                        .position("hwtj")
                        .exposureNum(entry.second.toString())
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Nothing is sent when no exposure or click entries were collected. What was sent is
        // cleared, so the next pause sends only what was collected after it.
        if (statisticsList.data.size > 0) {
            commitCommodity(statisticsList)
            statisticsList.data.clear()
        }
        // The exposure map is cleared even when nothing was sent, so counts never carry over to
        // the next pause.
        statisticsMap.clear()
    }
    
    /**
     * Restarts the banner loops stopped in onPause.
     */
    override fun onResume() {
        super.onResume()
        mViewPager?.startLoop()
        mViewPager2?.startLoop()
    }
    
    
}
