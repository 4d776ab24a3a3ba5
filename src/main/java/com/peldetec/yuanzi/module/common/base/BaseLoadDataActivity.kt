package com.peldetec.yuanzi.module.common.base

import com.peldetec.yuanzi.module.common.helper.setUpPagedList
import com.peldetec.yuanzi.module.common.helper.showPage
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.Observable

/**
 * A screen that shows one paged list from the server. The default layout has a title bar (iv_back,
 * tv_title, tv_right), a hint bar (cl_hint), the list (rv) under pull-to-refresh (refresh) and a
 * back-to-top button (iv_to_top); a screen may give its own layout with the same ids.
 *
 * onCreate sets the layout, binds the views, then runs setStatusBar, initTitle, initData (whose
 * super call loads page 1), initView and setRefresh in that order. Each reply goes to handleData,
 * which hands the rows to setList; the list asks for the next page when scrolled near its end,
 * up to totalPage. Pull-to-refresh reloads page 1.
 */
abstract class BaseLoadDataActivity<T, E> : RxAppCompatActivity() {

    private var mUnbinder: Unbinder? = null

    /**
     * 请求参数：分页的 pageNo、pageSize，加上页面自己的参数
     */
    val map: MutableMap<String, Any> = hashMapOf("pageNo" to 1, "pageSize" to 10)

    /**
     * 总页数，小于 0 表示还没有拿到
     */
    @JvmField
    var totalPage = -1

    private var page = 1

    val adapter: BaseQuickAdapter<E, BaseViewHolder> by lazy {
        LoadDataAdapter<E>(getItemView(), ::convertItemView, ::onViewToWindow, ::onViewFromWindow).apply {
            loadMoreModule.setOnLoadMoreListener {
                page++
                loadData()
            }
        }
    }

    /**
     * 列表数据
     */
    val list: List<E>
        get() = adapter.data

    val rv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv) }

    val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }

    val tvTitleRight: TextView by lazy { findViewById<TextView>(R.id.tv_right) }

    val ivToTop: View by lazy { findViewById<View>(R.id.iv_to_top) }

    val refresh: SmartRefreshLayout? by lazy { findViewById<SmartRefreshLayout>(R.id.refresh) }

    /**
     * 是否可以下拉刷新
     */
    var refreshEnable = true
        set(value) {
            field = value
            refresh?.setEnableRefresh(value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        mUnbinder = ButterKnife.bind(this)
        setStatusBar()
        initTitle()?.let { tvTitle.text = it }
        initData(savedInstanceState)
        initView()
        setRefresh()
    }

    protected open fun getLayoutId(): Int = R.layout.activity_base_load_data

    /**
     * 标题，null 时不设置
     */
    protected open fun initTitle(): String? = null

    /**
     * 加载第一页
     */
    protected open fun initData(savedInstanceState: Bundle?) {
        loadData()
    }

    protected open fun initView() {
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        findViewById<View>(R.id.iv_to_top)?.setOnClickListener { rv.smoothScrollToPosition(0) }
    }

    /**
     * 下拉刷新
     */
    protected open fun setRefresh() {
        refresh?.setOnRefreshListener { refreshData() }
    }

    /**
     * 重新加载第一页
     */
    fun refreshData() {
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
        adapter.setUpPagedList(rv, layoutManager, enableLoadMoreIfNotFullPage, preLoadNumber, animationType, space, includeEdge)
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

    /**
     * 显示空数据页
     */
    fun loadEmptyView() {
        adapter.setEmptyView(R.layout.layout_load_empty)
    }

    private fun loadData() {
        map["pageNo"] = page
        getNetworkMethod()
            .compose(RxHelper.observableIO2Main(this))
            .doFinally { refresh?.finishRefresh() }
            .subscribe(object : MyObserver<T>(this) {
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

    /**
     * 状态栏
     */
    protected open fun setStatusBar() {
    }

    /**
     * 透明状态栏
     */
    protected fun transparentStatusBar() {
        ImmersionBar.with(this).reset().transparentBar().init()
    }

    fun toast(msg: String?) {
        ToastUtils.showToast(msg)
    }

    /**
     * 页面跳转
     */
    protected fun navi(clz: Class<*>?) {
        startActivity(Intent(this, clz))
    }

    override fun onDestroy() {
        mUnbinder?.unbind()
        super.onDestroy()
    }
}
