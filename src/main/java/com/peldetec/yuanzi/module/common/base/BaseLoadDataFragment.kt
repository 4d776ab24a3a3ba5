package com.peldetec.yuanzi.module.common.base

import com.peldetec.yuanzi.module.common.helper.setUpPagedList
import com.peldetec.yuanzi.module.common.helper.showPage
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap

/**
 * A page that shows one paged list from the server. Its layout holds the list (rv) and may hold a
 * pull-to-refresh layout (refresh). initView makes the adapter and puts it on the list, initData
 * loads page 1; each reply goes to handleData, which hands the rows to setList, and the list asks
 * for the next page when scrolled near its end, up to the total page count. Pull-to-refresh runs
 * refreshMethods, which reloads page 1. Also keeps the page's statistics: display times of the
 * rows, the actions taken and the time the page started.
 */
abstract class BaseLoadDataFragment<T, E> : BaseFragment() {

    /**
     * 请求参数：分页的 pageNo、pageSize，加上页面自己的参数
     */
    val map: MutableMap<String, Any> = hashMapOf("pageNo" to 1, "pageSize" to 10)

    /**
     * 当前页，从 1 开始
     */
    var page = 1
        private set

    private var totalPage = -1

    lateinit var adapter: BaseQuickAdapter<E, BaseViewHolder>
        private set

    lateinit var recyclerView: RecyclerView
        private set

    private var refresh: SmartRefreshLayout? = null

    /**
     * 条目显示时长
     */
    val timeMap = HashMap<Int, Map<String, Long>>()

    /**
     * 页面内的操作
     */
    val actions: MutableList<Map<String, Any>> = ArrayList()

    /**
     * 页面开始时间
     */
    var startTime = 0L

    override fun initView() {
        adapter = LoadDataAdapter<E>(getItemView(), ::convertItemView, ::onViewToWindow, ::onViewFromWindow).apply {
            loadMoreModule.setOnLoadMoreListener {
                page++
                loadData()
            }
        }
        recyclerView = content.findViewById(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        refresh = content.findViewById(R.id.refresh)
        refresh?.setOnRefreshListener { refreshMethods() }
    }

    override fun initData() {
        startTime = StatisticsUtil.getTimeInfo()
        loadData()
    }

    /**
     * 下拉刷新：重新加载第一页
     */
    protected open fun refreshMethods() {
        page = 1
        loadData()
    }

    /**
     * 列表的排列、加载更多与间距
     *
     * @param enableLoadMoreIfNotFullPage 不满一屏时是否也加载更多
     * @param preLoadNumber 距底部还有几条时加载下一页
     * @param space 条目间距（px）
     * @param includeEdge 列表四周是否也留间距
     */
    fun setRecyclerView(
        layoutManager: RecyclerView.LayoutManager,
        enableLoadMoreIfNotFullPage: Boolean,
        preLoadNumber: Int,
        animationType: BaseQuickAdapter.AnimationType,
        space: Int,
        includeEdge: Boolean
    ) {
        adapter.setUpPagedList(recyclerView, layoutManager, enableLoadMoreIfNotFullPage, preLoadNumber, animationType, space, includeEdge)
    }

    fun setTotalPage(pages: Int) {
        totalPage = pages
    }

    /**
     * 第一页替换列表，之后的页追加；到最后一页时不再加载更多
     */
    fun setList(list: List<E>?) {
        adapter.showPage(page, list, totalPage)
    }

    private fun loadData() {
        map["pageNo"] = page
        getNetworkMethod()
            .compose(RxHelper.observableIO2Main(requireContext()))
            .doFinally { refresh?.finishRefresh() }
            .subscribe(object : MyObserver<T>(requireContext()) {
                override fun onSuccess(data: T) {
                    handleData(data)
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    if (page > 1) {
                        page--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    protected abstract fun getNetworkMethod(): Observable<BaseResponse<T>>

    protected abstract fun handleData(data: T)

    /**
     * 条目布局
     */
    protected abstract fun getItemView(): Int

    protected abstract fun convertItemView(helper: BaseViewHolder, item: E)

    /**
     * 条目显示到屏幕上
     */
    protected open fun onViewToWindow(item: E, position: Int) {
    }

    /**
     * 条目移出屏幕
     */
    protected open fun onViewFromWindow(item: E, position: Int) {
    }
}
