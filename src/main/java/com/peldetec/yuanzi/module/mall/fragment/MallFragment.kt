/*
 * Shows a paged two-column product grid for one product class, with a header that holds a
 * horizontally scrolling subcategory strip. initData reads the class id from the arguments and
 * asks the model for page 1 and, for a non-zero id, the subcategories; the answers come back
 * through parseHomeProductList and parseSubClass. The load-more listener, pull-to-refresh and the
 * list callback all share pageNum and totalPage: a pageNum of 1 makes the callback replace the
 * grid, and any later page is appended. headerView is lateinit and set only in initHeader, so
 * initView must run before parseSubClass is called.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.peldetec.yuanzi.module.common.basemvp.BaseFrameFragment
import com.peldetec.yuanzi.module.common.helper.setRvItemDecoration
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.AClassThird
import com.peldetec.yuanzi.module.mall.adapter.MallClassAdapter
import com.peldetec.yuanzi.module.mall.adapter.ProductAdapter
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.helper.jumpIntoCommodity
import com.peldetec.yuanzi.module.mall.model.MMallFragment
import com.peldetec.yuanzi.module.mall.presenter.PMallFragment
import com.peldetec.yuanzi.module.mall.util.DeviceUtils
import com.peldetec.yuanzi.module.mall.view.IMallFragment
import kotlinx.android.synthetic.main.fragment_mall_type.*
import kotlinx.android.synthetic.main.header_mall.view.*

class MallFragment : BaseFrameFragment<PMallFragment, MMallFragment>(), IMallFragment {
    @JvmField
    internal var mProductClassId = 0
    // Running sum of vertical scroll deltas, set back to 0 whenever the list is at its top, and
    // compared with the screen height to show or hide the back-to-top button.
    private var rvScrolledDy = 0
    // Last page requested, counted from 1; it is lowered again when a later page comes back empty.
    @JvmField
    internal var pageNum = 1
    // Page count from the last response that gave a non-zero count; while it is 1, load-more ends
    // at once.
    @JvmField
    internal var totalPage = 1
    private val space = 20
    private var mIndex = 1
    private var mAdapter: ProductAdapter = ProductAdapter()
    private lateinit var headerView: View

    private lateinit var classAdapter: MallClassAdapter

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_mall_type
    }

    override fun initView() {
        setRefresh()
        initAdapter()
        initHeader()
    }

    override fun initData() {
        arguments?.run {
            mProductClassId = this.getInt("productClassId")
            mIndex = this.getInt("index")
        }
        // Both branches load the product page; only a non-zero id also asks for subcategories,
        // whose answer arrives in parseSubClass.
        if (mProductClassId == 0) {
            mModel.getHomeProductList(pageNum, mProductClassId)
        } else {
            mModel.getHomeProductList(pageNum, mProductClassId)
            mModel.getSubClass(mProductClassId)
        }
    }

    private fun initAdapter() {
        rv?.run {
            layoutManager = GridLayoutManager(activity, 2)
            setRvItemDecoration(space, true)

            mAdapter.apply {
                setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.setOnLoadMoreListener {
                    // For example, with pageNum 3 and totalPage 3 the footer shows its end state;
                    // with pageNum 2 of 3, page 3 is requested and later appended by
                    // parseHomeProductList.
                    if (pageNum >= totalPage) {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        pageNum++
                        mModel.getHomeProductList(pageNum, mProductClassId)
                    }
                }
                setOnItemClickListener { _, _, position ->
                    val productId = data[position].productId
                    jumpIntoCommodity(productId.toInt(), 1, 11)
                }
            }
            adapter = mAdapter

            iv_to_top?.setOnClickListener {
                rv?.smoothScrollToPosition(0)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Resetting at offset 0 stops the summed deltas from drifting away from the
                    // real position.
                    rvScrolledDy = if (rv.computeVerticalScrollOffset() == 0) {
                        0
                    } else {
                        rvScrolledDy + dy
                    }
                    //距离头部小于一屏时,回到顶部按钮gone
                    iv_to_top?.run {
                        // For example, on a 2000 px screen, scrolling 3000 px down shows the
                        // button, and returning to the top hides it again.
                        visibility = if (rvScrolledDy <= DeviceUtils.getScreenHeight(context)) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }
            })
        }

    }


    private fun initHeader() {
        classAdapter = MallClassAdapter()
        // Inflated against rv's parent only for layout params and not attached (false), because
        // the adapter adds it as its header.
        headerView = layoutInflater.inflate(R.layout.header_mall, rv.parent as ViewGroup, false)
        mAdapter.setHeaderView(headerView)
        headerView.banner
        headerView.rv_class?.run {
            // A tapped subcategory opens AClassThird with its categoryId and frontName as extras.
            classAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as MallHomeClassBean.FirstCategory
                startActivity(
                        Intent(activity, AClassThird::class.java)
                                .putExtra("categoryId", item.categoryId)
                                .putExtra("className", item.frontName)
                )
            }
            adapter = classAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //RecyclerView滚动到X位置
                    val x = recyclerView.computeHorizontalScrollOffset()
                    // The progress never goes below 10: an offset of 4 shows 10, and an offset of
                    // 250 shows 250.
                    if (x < 10) {
                        headerView.progress_bar.progress = 10
                    } else {
                        headerView.progress_bar.progress = x
                    }
                }
            })
        }
        //Active
        headerView.rv_active?.run {

        }
    }

    fun setRefresh() {
        refresh?.run {
            setRefreshHeader(ClassicsHeader(activity))
            setOnRefreshListener {
                // Going back to page 1 makes parseHomeProductList replace the grid instead of
                // appending to it.
                pageNum = 1
                // As in initData, only a non-zero class id has subcategories to load.
                if (mProductClassId != 0) mModel.getSubClass(mProductClassId)
                mModel.getHomeProductList(pageNum, mProductClassId)
            }
        }
    }

    override fun parseHomeProductList(data: AllCommodity) {
        // Called first so the refresh spinner stops on every answer, the empty case included.
        refresh?.finishRefresh()

        // A missing page or list shows the empty view and leaves the adapter data unchanged; on
        // a later page it gives the page number back and lets the footer load it again. A tab
        // whose view is gone by the time its answer comes has no empty view to change.
        if (data.pageInfo == null || data.pageInfo.list == null) {
            tv_no_data?.visibility = View.VISIBLE
            if (pageNum > 1) {
                pageNum--
                mAdapter.loadMoreModule.loadMoreFail()
            }
            return
        }
        tv_no_data?.visibility = View.GONE

        // Any non-empty answer ends the footer's loading state, whether or not it was started by
        // load-more.
        mAdapter.loadMoreModule.loadMoreComplete()
        // A count of 0 keeps the previous totalPage.
        if (data.pageInfo.pages != 0) {
            totalPage = data.pageInfo.pages
        }
        if (pageNum == 1) {
            mAdapter.replaceData(data.pageInfo.list)
        } else {
            mAdapter.addData(data.pageInfo.list)
        }
    }

    override fun parseBannerData(result: AllCommodity) {
    }

    override fun parseActiveList(result: AllCommodity) {

    }


    override fun parseSubClass(list: List<MallHomeClassBean.FirstCategory>) {
        if (list.isEmpty()) {
            // With no subcategories the whole class section is hidden.
            headerView.cl_class.visibility = View.GONE
        } else {
            headerView.cl_class.visibility = View.VISIBLE
            // Sizes 6 to 9 and 11 or more show the bar and set it to 10; sizes 1 to 5 and exactly
            // 10 leave it as it is.
            if (list.size in 6..9 || list.size > 10) {
                headerView.progress_bar.visibility = View.VISIBLE
                headerView.progress_bar.progress = 10
            }
            // More than 9 items set the span count to 2; with 9 or fewer the layout manager keeps
            // its current span count.
            if (list.size > 9) {
                (headerView.rv_class.layoutManager as GridLayoutManager).spanCount = 2
            }
            classAdapter.replaceData(list)
        }
    }
}
