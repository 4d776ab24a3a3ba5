package com.peldetec.yuanzi.module.mall

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.bean.ShareCallBack
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.rx.RxBus
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.getContext
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean.PageBean.ListBean as ProductBean
import com.peldetec.yuanzi.module.mall.bean.UrlBean
import com.peldetec.yuanzi.module.mall.dialog.ShareProductDialog
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.functions.Action1

@Route(path = "/shop/position")
class ActivityPositionListActivity :
    BaseLoadDataActivity<ActivityPositionProductBean, ProductBean>() {


    var lastPageId: String? = null
    var lastTypeName: String? = null

    private lateinit var bss: RoundBackgroundColorSpan

    private var mType: String = ""
    private var mActivityId: String = ""
    private var mInviterId: String? = ""
    private var titleStr: String? = ""
    private var mSeconds: Int = 0
    private lateinit var headerView: View
    private var ruleRemindMessage: String = ""

    private var startTime : Long = 0

    private var mTimer : CountDownTimer? = null

    private var quarelixToRmbPrice: Double = 0.0
    private var shareUrl: String = ""
    var timeMap = HashMap<Int, Map<String, Long>>()


    override fun initTitle(): String? {
        intent.extras?.apply {
            titleStr =getString("title")
            lastPageId = getString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString())
            lastTypeName = getString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString())
        }

        tvTitleRight.text = " "
        tvTitleRight.background = ContextCompat.getDrawable(this, R.mipmap.ic_activity_share)

        // 工具栏：返回键与右侧分享按钮
        findViewById<ImageView>(com.peldetec.yuanzi.module.common.R.id.iv_back).setOnClickListener {
            finish()
        }
        val tvRight = findViewById<TextView>(com.peldetec.yuanzi.module.common.R.id.tv_right)
        tvRight.text = " "
        tvRight.visibility = View.VISIBLE
        tvRight.setOnClickListener {
            showShareDialog(adapter.data.firstOrNull()?.img ?: "")
        }
        return if (TextUtils.isEmpty(titleStr)) "活动" else titleStr
    }


    override fun initData(savedInstanceState: Bundle?) {
        intent.extras?.apply {
            mActivityId = this.getString("activityId", "")
            mInviterId = this.getString("inviterId", "")
            mType = this.getString("type", "")
            mSeconds = this.getInt("seconds", 0)
        }
        super.initData(savedInstanceState)

        startTime = StatisticsUtil.getTimeInfo()
        RetrofitClient.apiService.getActivityShare(mapOf("activityId" to mActivityId).mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<UrlBean>(this) {
                override fun onSuccess(data: UrlBean) {
                    shareUrl = data.url ?: ""
                }
            })
    }

    override fun initView() {
        super.initView()
        if (mType == "game_task_water") {
            findViewById<View>(R.id.cl_hint).visibility = View.VISIBLE
            if (mSeconds > 0) {
                findViewById<TextView>(R.id.tv_hint).text = "当前页面浏览满${mSeconds}秒可获得水滴"
                val tvCountdown = findViewById<TextView>(R.id.tv_countdown)
                tvCountdown.visibility = View.VISIBLE
                startCountDown(tvCountdown, mSeconds)
            } else {
                findViewById<TextView>(R.id.tv_hint).text = "在当前页面下单可获得水滴，5分钟后可领取"
            }
        } else if (mActivityId == "426") {
            findViewById<View>(R.id.cl_hint).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hint).text = "在当前页面下单可获得活跃度，5分钟后可领取"
        }

        if (mActivityId == "1013") {
            findViewById<RecyclerView>(R.id.rv).setBackgroundColor(Color.parseColor("#FF1D49"))
            initHeader()
        }

        bss = RoundBackgroundColorSpan(
            ContextCompat.getColor(this, R.color.color_D22E1B),
            ContextCompat.getColor(this, R.color.color_D22E1B),
            resources.getDimension(R.dimen.qb_px_24).toInt()
        )
        val layoutManager = GridLayoutManager(globalContext(), 2)
        val space = resources.getDimension(R.dimen.qb_px_22).toInt()
        setRecyclerView(layoutManager, false, 8, BaseQuickAdapter.AnimationType.ScaleIn, space, true)

        adapter.setOnItemClickListener { adapter, _, position ->
            val productBean = adapter.data[position] as ProductBean
            val productId = productBean.productId
            when (productBean.type) {
                1 -> {//好物聚
                    ARouter.getInstance()
                        .build("/mall/commodity")
                        .withInt("id", productId.toInt())
                        .withString("inviterId", mInviterId)
                        .withInt("type", 12)
                        .withInt("channel", 4)
                        .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), titleStr)
                        .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "活动商品列表")
                        .navigation()
                }

                2 -> {//拼多多
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", productId)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 3)
                        .withInt("type", 21).withInt("channel", 4)
                        .navigation()
                }

                3 -> {//京东
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", productId)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 2)
                        .withInt("type", 22).withInt("channel", 4)
                        .navigation()
                }

                4 -> {//淘宝
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", productId)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 1)
                        .withInt("type", 23).withInt("channel", 4)
                        .navigation()
                }

                5 -> {//好物聚
                    ARouter.getInstance()
                        .build("/mall/commodity")
                        .withInt("id", productId.toInt())
                        .withString("inviterId", mInviterId)
                        .withInt("type", 11)
                        .withInt("channel", 4)
                        .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), titleStr)
                        .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "活动商品列表")
                        .navigation()
                }

                6 -> {//唯品会
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", productId)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 5)
                        .withInt("type", 24).withInt("channel", 4)
                        .navigation()
                }

            }

        }

        //分享成功回调
        RxBus.`$`().OnEvent(ShareCallBack::class.java, Action1<ShareCallBack> {
        })

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutParams = recyclerView.getChildAt(0).layoutParams as RecyclerView.LayoutParams
                if (layoutParams.viewAdapterPosition < 3){
                    ivToTop.visibility = View.GONE
                } else {
                    ivToTop.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initHeader() {
        headerView = layoutInflater.inflate(
            R.layout.activity_head_view,
            findViewById<RecyclerView>(R.id.rv).parent as ViewGroup, false
        )
        adapter.setHeaderView(headerView)
        headerView.findViewById<TextView>(R.id.tv_rule).setOnClickListener {
            showWelfwareDialog()
        }
    }

    private fun initBannerHeader() {
        headerView = layoutInflater.inflate(
            R.layout.activity_banner_head_view,
            findViewById<RecyclerView>(R.id.rv).parent as ViewGroup, false
        )
        adapter.setHeaderView(headerView)
        headerView.findViewById<ImageView>(R.id.rule_remind_view).setOnClickListener {
            showRemindDialog()
        }
    }

    override fun getNetworkMethod(): Observable<BaseResponse<ActivityPositionProductBean>> {
        map["activityId"] = mActivityId
        map["pageSize"] = 10

        val requestBody = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            JSONObject(map).toString()
        )
        return RetrofitClient.apiService.skipActivity(requestBody)
    }

    private fun showWelfwareDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_duoduolijin_message)

        dialog.findViewById<TextView>(R.id.tv_dia_iknow).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

    private fun showRemindDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_remind_message)

        val  closeView = dialog.findViewById<TextView>(R.id.iv_close)
        val  descView =  dialog.findViewById<TextView>(R.id.desc_view)
        descView.text = ruleRemindMessage

        closeView.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

    override fun handleData(data: ActivityPositionProductBean) {
        try {
            var hasTitle = false

            if(data.resHeadPics != null && data.resHeadPics.size >0){
                hasTitle = true
                if(!adapter.hasHeaderLayout()){
                    initBannerHeader()
                }

                Glide.with(applicationContext).load(data.resHeadPics[0].bannerImg)
                    .into(headerView.findViewById<ImageView>(R.id.banner_view))

                Glide.with(applicationContext).load(data.resHeadPics[0].headButtonUrl)
                    .error(R.mipmap.rule_banner)
                    .into(headerView.findViewById<ImageView>(R.id.rule_remind_view))

                if(!TextUtils.isEmpty(data.resHeadPics[0].headPicContent)){
                    ruleRemindMessage = data.resHeadPics[0].headPicContent.toString()
                    headerView.findViewById<ImageView>(R.id.rule_remind_view)?.visibility = View.VISIBLE
                } else {
                    headerView.findViewById<ImageView>(R.id.rule_remind_view)?.visibility = View.GONE
                }
            }



            quarelixToRmbPrice = data.quarelixToRmbPrice

            if (data.title.isNotEmpty()) {
                if (mActivityId != "426") {
                    tvTitle.text = data.title
                    if (titleStr  != null && titleStr!!.isEmpty()) {
                        titleStr = data.title
                    } else if (titleStr  == null) {
                        titleStr = data.title
                    }
                }
            }


            if (data.page == null) {
                if (totalPage < 0) {
                    setList(arrayListOf())
                    if (!hasTitle) {
                        loadEmptyView()
                    }
                }
                return
            }

            if (data.page.list != null && data.page.list.size != 0) {
                totalPage = data.page.pages
            } else if (totalPage < 0 && !hasTitle) {
                loadEmptyView()
            }
            setList(data.page.list)
        } catch (e: Exception) {
            setList(arrayListOf())
            loadEmptyView()
        }
    }

    fun showShareDialog(img: String) {
        XPopup.Builder(this@ActivityPositionListActivity)
            .moveUpToKeyboard(false)
            .asCustom(
                ShareProductDialog(
                    this@ActivityPositionListActivity,
                    tvTitle.text.toString(),
                    img,
                    shareUrl
                ).setSharePassWord(mActivityId)
                    .showInviteIcon(true)
            )
            .show()
    }


    override fun getItemView(): Int {
        return R.layout.item_commodity_all
    }

    override fun convertItemView(helper: BaseViewHolder, item: ProductBean) {
        var tag = ""
        when (item.type) {
            1 -> {//好物聚
                helper.apply {
                    setGone(R.id.cv_ticket_money, true)
                        .setGone(R.id.tv_ticket_money, true)
                        .setGone(R.id.tv_sold_num, true)
                        .setText(R.id.lb_price, "¥ ")
                    switchShowActivity(this, item,11)
                }
                tag = "好物聚"
            }

            2 -> {//拼多多
                helper
                    .setText(R.id.tv_original_price, "¥ " + item.price.formatMoney())
                    .setText(R.id.tv_price, (item.productDiscountPrice ?: "0").formatMoney())
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, "${item.couponValue.formatMoney()}元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                showDeleteLine(helper)
                tag = "拼多多"
            }

            3 -> {//京东
                helper
                    .setText(R.id.tv_original_price, "¥ " + item.price.formatMoney())
                    .setText(R.id.tv_price, (item.productDiscountPrice ?: "0").formatMoney())
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, "${item.couponValue.formatMoney()}元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                showDeleteLine(helper)
                tag = "京东"
            }

            4 -> {//淘宝
                helper
                    .setText(R.id.tv_original_price, "¥ " + item.price.formatMoney())
                    .setText(R.id.tv_price, (item.productDiscountPrice ?: "0").formatMoney())
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, "${item.couponValue.formatMoney()}元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                showDeleteLine(helper)
                tag = "淘宝"
            }

            5 -> {//好物聚
                helper.apply {
                    setGone(R.id.cv_ticket_money, true)
                        .setGone(R.id.tv_ticket_money, true)
                        .setGone(R.id.tv_sold_num, true)
                        .setText(R.id.lb_price, "¥ ")
                    switchShowActivity(this, item,11)
                }
                tag = "好物聚"
            }

            6 -> {//唯品会
                helper
                    .setText(R.id.tv_original_price, "¥ " + item.price.formatMoney())
                    .setText(R.id.tv_price, (item.productDiscountPrice ?: "0").formatMoney())
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, "${item.couponValue.formatMoney()}元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                showDeleteLine(helper)
                tag = "唯品会"
            }

            else -> {//其他
                helper.apply {
                    setGone(R.id.cv_ticket_money, true)
                        .setGone(R.id.tv_ticket_money, true)
                        .setGone(R.id.tv_sold_num, true)
                        .setText(R.id.lb_price, "¥ ")
                    switchShowActivity(this, item,12)
                }
                tag = "其他"
            }
        }

        Glide.with(applicationContext).load(item.img)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))

        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true)
                .setText(R.id.tv_limit_num, String.format(getString(R.string.limited_time_num, item.buyNum.toString())))
        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }

        val span = RoundBackgroundColorSpan(
            ContextCompat.getColor(this, R.color.color_D22E1B),
            ContextCompat.getColor(this, R.color.color_D22E1B),
            resources.getDimension(R.dimen.qb_px_24).toInt()
        )
        //设置标签
        val ss: SpannableString
        if (!TextUtils.isEmpty(item.productLabelUrl)) {
            ss = SpannableString("${tag}廖望推荐  ")
            ss.setSpan(bss, 0, tag.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            ss.setSpan(span, tag.length, tag.length + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } else if (item.labelCode == 1) {
            ss = SpannableString("廖望推荐  ")
            ss.setSpan(bss, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            ss = SpannableString("$tag  ")
            ss.setSpan(bss, 0, tag.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        helper.setText(R.id.tv_tag, ss)
        if (!TextUtils.isEmpty(helper.getView<TextView>(R.id.tv_tag).text)) {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.GONE
        }
        helper.setText(R.id.tv_name, item.name)

        if (item.pictureUrl != null) {
            helper.setVisible(R.id.iv_recommend, true)
            Glide.with(getContext()).load(item.pictureUrl).into(helper.getView<ImageView>(R.id.iv_recommend))
        } else {
            helper.setGone(R.id.iv_recommend, true)
        }

        if (item.labelCode == 1) {
            helper.setVisible(R.id.iv_recommend, true)
        } else {
            helper.setGone(R.id.iv_recommend, true)
        }

        if (item.pictureUrl != null) {
            helper.setVisible(R.id.iv_recommend, true)
            Glide.with(getContext()).load(item.pictureUrl).into(helper.getView<ImageView>(R.id.iv_recommend))
        } else {
            helper.setGone(R.id.iv_recommend, true)
        }


    }

    private fun switchShowActivity(helper: BaseViewHolder, item: ProductBean, type: Int) {
        if (!TextUtils.isEmpty(item.productActivityPrice)) { //活动商品
            if (item.productActivityPrice != item.price) {//活动价不等于原价
                helper.setText(R.id.tv_original_price, "¥ " + item.price.formatMoney())
                    .setText(R.id.tv_price, item.productActivityPrice.formatMoney())
                showDeleteLine(helper)
            } else {
                helper.setText(R.id.tv_original_price, "")
                    .setText(R.id.tv_price, item.price.formatMoney())
                if (item.buyNum == 0 && !TextUtils.isEmpty(item.saleNum)) {
                    helper.setText(R.id.tv_original_price, String.format(getString(R.string.sold_num, item.saleNum)))
                } else {
                    helper.setText(R.id.tv_original_price, "")
                }
            }

        } else {
            helper.setText(R.id.tv_original_price, "")
                .setText(R.id.tv_price, item.price.formatMoney())
            if (item.buyNum == 0 && !TextUtils.isEmpty(item.saleNum)) {
                helper.setText(R.id.tv_original_price, String.format(getString(R.string.sold_num, item.saleNum)))
            } else {
                helper.setText(R.id.tv_original_price, "")
            }
        }
    }

    private fun showDeleteLine(helper: BaseViewHolder) {
        helper.getView<TextView>(R.id.tv_original_price).paintFlags =
            helper.getView<TextView>(R.id.tv_original_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun startCountDown(tvCountdown: TextView, seconds: Int) {
        mTimer = object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onFinish() {
                tvCountdown.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                val sec = millisUntilFinished / 1000
                tvCountdown.text = "(还须浏览${sec}s)"
            }
        }.apply {
            start()
        }
    }

    override fun onViewToWindow(item: ProductBean, position: Int) {
        val productId = item.productId
        StatisticsUtil.saveDisplaysProductStartTime(timeMap, productId.toLong(), position)
    }

    override fun onViewFromWindow(item: ProductBean, position: Int) {
        super.onViewFromWindow(item, position)
        StatisticsUtil.saveDisplaysProductDuration(timeMap, position)
    }

    override fun onDestroy() {
        StatisticsUtil.savePageInfo(lastPageId, lastTypeName, titleStr, "", null,StatisticsUtil.saveDisplaysProductDurationByDestroy(timeMap, "商城活动页"), startTime)
        super.onDestroy()
        RxBus.`$`().unregister(ShareCallBack::class.java.name)
        mTimer?.cancel()
    }
}
