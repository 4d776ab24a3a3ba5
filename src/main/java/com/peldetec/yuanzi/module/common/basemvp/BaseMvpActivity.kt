package com.peldetec.yuanzi.module.common.basemvp

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.peldetec.yuanzi.module.common.R
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * A screen of an MVP feature with presenter P and model M. Its layout has a title bar (iv_back,
 * which closes the screen, and tv_title). onCreate sets the layout, makes the model M (from the
 * screen's type argument) with the screen as its view, then runs initData, initTitle and initView
 * in that order. Also a loading dialog.
 */
abstract class BaseMvpActivity<P, M : BaseModel<*>> : RxAppCompatActivity() {

    protected lateinit var mModel: M

    private var loadingDialog: Dialog? = null

    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        mModel = createModel(this, 1, this)
        getIvBack().setOnClickListener { finish() }
        initData(savedInstanceState)
        initTitle()?.let { findViewById<TextView>(R.id.tv_title).text = it }
        initView()
    }

    /**
     * 标题，null 时不设置
     */
    protected open fun initTitle(): String? = null

    protected open fun initData(savedInstanceState: Bundle?) {
    }

    protected open fun initView() {
    }

    /**
     * 返回键
     */
    fun getIvBack(): ImageView = findViewById(R.id.iv_back)

    /**
     * 显示加载框
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply { setContentView(ProgressBar(context)) }
        }
        if (!isFinishing) loadingDialog?.show()
    }

    /**
     * 隐藏加载框
     */
    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
