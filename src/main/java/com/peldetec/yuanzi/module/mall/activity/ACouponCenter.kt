/*
 * Shows two lists on one screen. The coupons are inflated by showCoupons into llCoupons, the
 * adapter's header. The coupon goods are the adapter's paged items, fetched by getCouponProducts
 * 10 at a time. initData loads both, and so does a pull to refresh. Claiming a coupon returns the
 * full coupon list, which showCoupons draws again in place of the old rows. Every request sends
 * the token stored in PrefTool.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.helper.setPage
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.CouponCenterAdapter
import com.peldetec.yuanzi.module.mall.bean.CouponProduct
import com.peldetec.yuanzi.module.mall.bean.CouponsBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The coupon centre (领券中心): the coupons on offer, each claimed with its button, over a paged list
 * of the goods that coupons apply to; a tap on a good opens it in the coupon flow (channel 9).
 */
@Route(path = "/shop/couponCenter")
class ACouponCenter : BaseActivity() {

    private val mAdapter = CouponCenterAdapter()

    /**
     * Built in code in initView and set as the adapter's header, so the coupon rows scroll
     * together with the goods.
     */
    private lateinit var llCoupons: LinearLayout

    /**
     * The last page of goods that loaded; it changes only on success, so a failed load-more asks
     * for the same page again.
     */
    private var pageNo = 1

    override fun getLayoutId(): Int = R.layout.activity_base_load_data

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_coupon_center)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        llCoupons = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val padding = resources.getDimension(R.dimen.qb_px_22).toInt()
            setPadding(padding, padding, padding, 0)
        }
        mAdapter.setHeaderView(llCoupons)
        // Keeps the coupons visible when there are no goods and the adapter shows its empty state.
        mAdapter.headerWithEmptyEnable = true
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(this@ACouponCenter)
            adapter = mAdapter
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener { getCouponProducts(pageNo + 1) }
        mAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/mall/commodity").withInt("id", mAdapter.data[position].productId)
                .withInt("channel", 9).navigation()
        }
        // A refresh reloads both the coupons and the first page of goods; only the goods request
        // stops the spinner.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener { initData() }
    }

    override fun initData() {
        RetrofitClient.apiService.getCoupons(PrefTool.getString(PrefTool.TOKEN))
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<CouponsBean>(this) {
                override fun onSuccess(data: CouponsBean) = showCoupons(data)
            })
        // Runs alongside the coupon request without waiting for it.
        getCouponProducts(1)
    }

    private fun showCoupons(data: CouponsBean) {
        // The old rows are cleared first, so both the load and a claim reply replace the coupons
        // instead of adding to them.
        llCoupons.removeAllViews()
        data.coupons?.forEach { coupon ->
            val row = layoutInflater.inflate(R.layout.item_coupon_center, llCoupons, false)
            row.findViewById<TextView>(R.id.tv_coupon_amount).text = getString(R.string.coupon_amount, coupon.amount)
            row.findViewById<TextView>(R.id.tv_coupon_name).text = coupon.couponName
            row.findViewById<TextView>(R.id.tv_coupon_time).text = getString(R.string.coupon_valid_until, coupon.endTime)
            row.findViewById<TextView>(R.id.tv_receive).apply {
                // A coupon with received == 1 shows the claimed text and its button is disabled;
                // any other value leaves it open to claim.
                setText(if (coupon.received == 1) R.string.coupon_received else R.string.coupon_receive)
                isEnabled = coupon.received != 1
                setOnClickListener { receiveCoupon(coupon.couponId) }
            }
            llCoupons.addView(row)
        }
    }

    /** Claims the coupon; the reply is the coupons again, now with this one claimed. */
    private fun receiveCoupon(couponId: Int) {
        // The couponId is sent as JSON, while the token goes as its own argument.
        RetrofitClient.apiService.getCoupon(PrefTool.getString(PrefTool.TOKEN), mapOf("couponId" to couponId).mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<CouponsBean>(this) {
                override fun onSuccess(data: CouponsBean) {
                    toast("领取成功")
                    // The reply is drawn in full, so the claimed coupon's button turns disabled.
                    showCoupons(data)
                }
            })
    }

    private fun getCouponProducts(page: Int) {
        val body = mapOf("pageNo" to page, "pageSize" to 10).mapToRequestBody()
        RetrofitClient.apiService.getCouponProduct(PrefTool.getString(PrefTool.TOKEN), body)
            .compose(RxHelper.observableIO2Main(this))
            .doFinally { findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh() }
            .subscribe(object : MyObserver<CouponProduct>(this) {
                override fun onSuccess(data: CouponProduct) {
                    pageNo = page
                    // A reply with no data passes a null list and 0 pages.
                    mAdapter.setPage(page, data.data?.list, data.data?.pages ?: 0)
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    // Only a failed load-more is passed to the load-more module; a failed first
                    // page leaves the list as it was.
                    if (page > 1) mAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }
}
