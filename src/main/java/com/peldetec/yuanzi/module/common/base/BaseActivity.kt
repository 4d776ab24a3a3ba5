/*
 * Runs a fixed start-up order in onCreate: the layout, view binding, the optional setStatusBar
 * hook, then the subclass's initView and initData. Each screen keeps a single loading dialog,
 * built on first use and reused. onDestroy dismisses that dialog and releases the bindings. The
 * remaining members are small helpers for toasts, navigation, text and visibility.
 */
package com.peldetec.yuanzi.module.common.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import com.gyf.immersionbar.ImmersionBar
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * The app's screens: sets the layout, binds the views, then runs setStatusBar, initView and
 * initData in that order. Also toasts, a loading dialog and small view helpers.
 */
abstract class BaseActivity : RxAppCompatActivity() {

    private var mUnbinder: Unbinder? = null

    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first because ButterKnife and initView need its views to exist.
        setContentView(getLayoutId())
        mUnbinder = ButterKnife.bind(this)
        setStatusBar()
        initView()
        // initData runs after initView, so data it loads can fill views that are already set up.
        initData()
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initData()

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

    /** A long toast in the middle of the screen, white on black. */
    fun gravityToast(msg: String?) {
        val toast = Toast.makeText(this, msg, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        // When the toast has no view to style, it is shown plain and the method returns.
        val view = toast.view ?: return toast.show()
        view.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black))
        view.findViewById<TextView>(android.R.id.message).setTextColor(ContextCompat.getColor(this, android.R.color.white))
        // These padding values are pixels, not dp.
        view.setPadding(30, 15, 30, 15)
        toast.show()
    }

    /**
     * 显示加载框
     */
    @JvmOverloads
    fun showDialog(isCancelable: Boolean = false) {
        // The dialog is created once and reused. Each call reapplies cancelable, so showDialog()
        // after showDialog(true) makes it uncancelable again.
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply { setContentView(ProgressBar(context)) }
        }
        loadingDialog?.setCancelable(isCancelable)
        // A finishing screen skips showing the dialog.
        if (!isFinishing) loadingDialog?.show()
    }

    /**
     * 隐藏加载框
     */
    fun dismissDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * 页面跳转
     */
    protected fun navi(clz: Class<*>?) {
        startActivity(Intent(this, clz))
    }

    fun setText(view: TextView?, text: String?) {
        // A null text shows "--" instead of an empty view.
        view?.text = text ?: "--"
    }

    fun setVisible(view: View?, isVisible: Boolean) {
        // Hidden views use GONE, so they take no space in the layout.
        view?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setVisible(@IdRes id: Int, isVisible: Boolean) {
        setVisible(findViewById<View>(id), isVisible)
    }

    override fun onDestroy() {
        // The dialog is dismissed before teardown so it does not outlive the screen's window. The
        // unbinder is null if binding never happened.
        loadingDialog?.dismiss()
        mUnbinder?.unbind()
        super.onDestroy()
    }
}
