/*
 * Shows a paged product list for one class or category, with composite or price sorting and an
 * optional price range. Intent extras choose which id is queried, and getNetworkData sends the
 * current pageNo, sortType and price bounds to the model. The override getProductList receives
 * each response and either replaces or appends adapter rows. Every sort or filter change sets
 * pageNo back to 1 before fetching, while load-more raises it by one.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.global.setColor
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ClassThirdListAdapter
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean
import com.peldetec.yuanzi.module.mall.bean.ProductByClassId
import com.peldetec.yuanzi.module.mall.dialog.ProductFilterDialog
import com.peldetec.yuanzi.module.mall.model.MClassification
import com.peldetec.yuanzi.module.mall.presenter.PClassification
import com.peldetec.yuanzi.module.mall.view.IClassification

/**
 * 显示某种商品列表的页面
 */
class AClassThird : BaseMvpActivity<PClassification, MClassification>(), IClassification {
    override val layoutId: Int
        get() = R.layout.activity_class_three
    /**
     * A nonzero mClassId selects the class query, otherwise mCategoryId is used.
     */
    private var mClassId = 0
    private var mClassName = ""
    private var mCategoryId = 0

    /**
     * Both bounds start at 0.0 and the composite button puts them back to 0.0.
     */
    private var priceStart = 0.0 //价格区间 起始价格
    private var priceEnd = 0.0 //终止价格
    /**
     * Built on the first filter tap and shown again on later taps.
     */
    private var mPopupView: BasePopupView? = null

    override fun initTitle(): String = mClassName

    override fun initView() {
        super.initView()
        getIvBack().setImageResource(R.mipmap.ic_back)
        findViewById<TextView>(R.id.tv_filtrate).setOnClickListener { initFilterPopup() }//筛选按钮
        findViewById<ImageView>(R.id.iv_filtrate).setOnClickListener { initFilterPopup() }//筛选按钮
        // Composite sort starts again from page 1 with sortType 1 and clears both price bounds.
        findViewById<TextView>(R.id.tv_composite).setOnClickListener {
            pageNo = 1
            sortType = 1
            priceStart = 0.0
            priceEnd = 0.0
            switchPriceTextColor()
            getNetworkData()
        }//综合排序
        // Each tap moves sortType one step through the price cycle, restarting at page 1.
        findViewById<TextView>(R.id.tv_price).setOnClickListener {
            pageNo = 1
            switchPriceSortKey()
            switchPriceTextColor()
            getNetworkData()
        }//点击切换价格排序
        // Uses the same steps as the price label so the whole sort area responds to taps.
        findViewById<LinearLayout>(R.id.ll_price_sort).setOnClickListener {
            pageNo = 1
            switchPriceSortKey()
            switchPriceTextColor()
            getNetworkData()
        }
        initRv()
        // Paints the initial state, which is page 1 with sortType 1 (composite).
        switchPriceTextColor()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mClassId = intent.getIntExtra("classId", 0)
        mCategoryId = intent.getIntExtra("categoryId", 0)
        // Throws if the className extra is missing, so every caller must supply it.
        mClassName = intent.getStringExtra("className")!!
        showLoading()
        getNetworkData()
    }

    /**
     * 更新并获取商品列表
     */
    private fun getNetworkData() {
        // A nonzero class id takes priority, even when a category id was also passed.
        if (mClassId != 0) {
            mModel.getProductList(mClassId, pageNo, sortType, priceStart, priceEnd)
        } else {
            mModel.getProductListFront(mCategoryId, pageNo, sortType, priceStart, priceEnd)
        }

    }

    private lateinit var mAdapter: ClassThirdListAdapter

    private fun initRv() {
        mAdapter = ClassThirdListAdapter()
        findViewById<RecyclerView>(R.id.rv)?.apply {
            layoutManager = LinearLayoutManager(this@AClassThird)
            mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            mAdapter.loadMoreModule.apply {
                isEnableLoadMore = true
                setOnLoadMoreListener {
                    // With totalPages 3, pages 2 and 3 are requested, and at page 3 loadMoreEnd
                    // stops further loading.
                    if (pageNo < totalPages) {
                        pageNo += 1
                        getNetworkData()
                    } else mAdapter.loadMoreModule.loadMoreEnd()
                }
            }
            // Opens the product route, passing the tapped row's product_id as "id".
            mAdapter.setOnItemClickListener { _, _, position ->
                val productId = mAdapter.data[position].product_id
                ARouter.getInstance().build("/mall/commodity").withInt("id", productId).navigation()
            }
            adapter = mAdapter
        }
    }

    private fun initFilterPopup() {
        // A dismissed popup is reused. If one exists but is still showing, control falls through
        // and a new popup is built.
        if (mPopupView != null) if (mPopupView!!.isDismiss) {
            mPopupView!!.show()
            return
        }
        mPopupView = XPopup.Builder(this).moveUpToKeyboard(false)
            .atView(findViewById(R.id.popup_guideline)).asCustom(ProductFilterDialog(this, object : ProductFilterDialog.OnConfirmListener {
                override fun onClick(start: String, end: String) {
                    if (start.isNotEmpty()) priceStart = start.toDouble()
                    if (end.isNotEmpty()) priceEnd = end.toDouble()
                    // The list is fetched again only when at least one bound was entered. The
                    // popup is dismissed either way.
                    if (start.isNotEmpty() || end.isNotEmpty()) {
                        pageNo = 1
                        switchPriceTextColor()
                        getNetworkData()
                    }
                    mPopupView?.dismiss()
                }
            }))
        mPopupView!!.show()
    }

    /**
     * 切换价格排序顺序：综合 -> 升序 -> 降序 -> 综合
     */
    private fun switchPriceSortKey() {
        // Trace: 1 becomes 2 (ascending), 2 becomes 3 (descending), and 3 becomes 0, which turns
        // into 1 (composite). So sortType never stays at 0.
        sortType++
        sortType %= 4
        if (sortType == 0) sortType = 1
    }

    override fun getProductList(data: ProductByClassId) {
        hideLoading()
        // Shows the empty-state text when the response has no list or an empty one, and hides it
        // otherwise.
        if (data.list == null || data.list.size == 0) {
            if (findViewById<TextView>(R.id.tv_not_found).visibility == View.GONE) findViewById<TextView>(R.id.tv_not_found).visibility = View.VISIBLE
        } else {
            if (findViewById<TextView>(R.id.tv_not_found).visibility == View.VISIBLE) findViewById<TextView>(R.id.tv_not_found).visibility = View.GONE
        }
        // totalPages is refreshed on every response so the load-more check uses the latest count.
        // A response without a list counts as an empty page.
        totalPages = data.list?.pages ?: 0
        // Page 1 replaces all rows and turns load-more back on, while later pages append to what
        // is shown.
        if (pageNo == 1) {
            mAdapter.replaceData(data.list?.list ?: emptyList())
            mAdapter.loadMoreModule.isEnableLoadMore = true
        } else mAdapter.addData(data.list?.list ?: emptyList())
        // Clears the loading state so the next scroll to the bottom can fire the load-more
        // listener again.
        mAdapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * 根据排序方式切换 textview 颜色和箭头
     */
    private fun switchPriceTextColor() {
        // Only repaints on page 1. Every caller sets pageNo to 1 before calling, so the colours
        // follow each sort change.
        if (pageNo == 1)
            when (sortType) {
                1 -> {//综合排序 切换字体颜色
                    findViewById<TextView>(R.id.tv_composite).setTextColor(setColor(R.color.color_D22E1B))
                    findViewById<TextView>(R.id.tv_price).setTextColor(setColor(R.color.color_333333))
                    findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.VISIBLE
                    // In composite mode both arrows show in grey, and a price sort shows only the
                    // matching arrow in red.
                    findViewById<ImageView>(R.id.iv_price_sort_asc).drawable.setTint(setColor(R.color.color_999999))//默认箭头颜色
                    findViewById<ImageView>(R.id.iv_price_sort_desc).drawable.setTint(setColor(R.color.color_999999))//默认箭头颜色
                }
                2 -> {//升序 显示向上箭头
                    findViewById<TextView>(R.id.tv_composite).setTextColor(setColor(R.color.color_333333))
                    findViewById<TextView>(R.id.tv_price).setTextColor(setColor(R.color.color_D22E1B))
                    findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_price_sort_asc).drawable.setTint(setColor(R.color.color_D22E1B))
                }
                3 -> {//降序
                    findViewById<TextView>(R.id.tv_composite).setTextColor(setColor(R.color.color_333333))
                    findViewById<TextView>(R.id.tv_price).setTextColor(setColor(R.color.color_D22E1B))
                    findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_price_sort_desc).drawable.setTint(setColor(R.color.color_D22E1B))
                }
            }
    }
    /**
     * Left empty because this screen only shows products.
     */
    override fun getClassList(result: List<ClassifyBean.ClassBean>) {}

    /**
     * Page numbers start at 1, and the load-more listener increases this value by one per page.
     */
    var pageNo = 1
    private var sortType = 1 // sortType :  1综合排序(默认) 2升序 3降序
    /**
     * Holds the page count from the latest response and is 0 when the response had no list.
     */
    var totalPages = 0
}
