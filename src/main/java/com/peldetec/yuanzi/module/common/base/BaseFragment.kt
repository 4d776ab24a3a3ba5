/*
 * Base fragment that inflates the layout given by getContentViewLayoutId, binds ButterKnife views
 * to it, and then runs setStatusBar, initView and initData in that order once the view exists.
 * Subclasses supply the layout and the two init hooks, and may override setStatusBar to call one
 * of the ImmersionBar helpers. The root view is kept in content, and the ButterKnife binding is
 * released in onDestroyView. The remaining helpers show toasts, start activities with typed
 * extras, and set text, visibility or checked state on views that may be null.
 */
package com.peldetec.yuanzi.module.common.base

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import butterknife.ButterKnife
import butterknife.Unbinder

import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.trello.rxlifecycle3.components.support.RxFragment
import com.peldetec.yuanzi.module.common.ext.toast
import com.peldetec.yuanzi.module.common.helper.ActivityManager

import kotlin.jvm.JvmOverloads

abstract class BaseFragment : RxFragment() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    protected  lateinit var content :View

    /**
     * Binding returned by ButterKnife, kept so onDestroyView can release the bound views.
     */
    private var mUnbinder: Unbinder? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        content = inflater.inflate(getContentViewLayoutId(),container,false)
        mUnbinder = ButterKnife.bind(this, content)
        return content
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the bar is styled first, then views are set up, so initData can rely on
        // what initView prepared.
        setStatusBar()
        initView()
        initData()

    }

    /**
     * 状态栏之被动让布局
     */
    protected open fun setStatusBar(){

    }

    /**
     * 状态栏之白色
     */
    protected fun whiteStatusBar() {
        // reset clears bar settings applied earlier to this fragment before the white bar and dark
        // icons are set.
        ImmersionBar
                .with(this)
                .reset()
                .barColor("#ffffff")
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .init()
    }



    /**
     * 状态栏之指定颜色
     */
    protected fun selectStatusBar(color :String) {
        // color is a colour string such as "#ffffff", the value whiteStatusBar passes.
        ImmersionBar
                .with(this)
                .reset()
                .barColor(color)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .init()
    }




    /**
     * 透明状态栏
     */
    protected fun transparentStatusBar() {
        // Makes both bars transparent so the layout can draw beneath them.
        ImmersionBar
                .with(this)
                .reset()
                .transparentBar()
                .init()
    }

    /**
     * 设置获取状态栏高度
     */
    protected fun getStatusBarHeight(): Int {
        return  ImmersionBar.getStatusBarHeight(this)
    }


    /**
     * 控制状态栏字体颜色
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            // When the fragment is shown again after being hidden, ImmersionBar is initialised
            // again so its bar settings apply once more.
            ImmersionBar.with(this)
                    .apply { init() }
                    .init()
        }
    }





    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Stays null if onCreateView never ran, in which case there is nothing to unbind.
        mUnbinder?.unbind()

    }



    protected abstract fun getContentViewLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initData()

    /**
     * 显示
     *
     * @param isCancelable 是否允许点击外部隐藏,当kotlin字段存在默认值且放在函数时可以如此定义
     */
    @JvmOverloads
    fun showDialog(isCancelable: Boolean = false) {
    }

    /**
     * 隐藏
     */
    fun dismissDialog() {
    }

    fun toast(toast :String ){
        // Delegates to the toast extension; requireContext throws if the fragment is not attached.
        toast(toast, requireContext())
    }

    /**
     * Toast居中显示
     */
    protected fun gravityToast(msg: String) {
        val toast = Toast.makeText(requireActivity(), msg, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        // If the toast has no view, it is shown with default styling and the colour changes are
        // skipped.
        val view = toast.view ?: return toast.show()
        view.setBackgroundColor(ContextCompat.getColor(requireActivity() , android.R.color.black))
        val message = view.findViewById<TextView>(android.R.id.message)
        message.setTextColor(ContextCompat.getColor(requireActivity() , android.R.color.white))
        // Padding values are in pixels, not dp.
        view.setPadding(30, 15, 30, 15)
        toast.show()
    }







    /**
     * 页面跳转
     * @param clz
     */
    protected fun navi(clz: Class<*>?) {
       startActivity(Intent(activity, clz))
    }


    /**
     * 页面跳转
     */
    inline fun <reified T : RxAppCompatActivity> startActivity() {
        startActivity(Intent(activity, T::class.java))
    }

    /**
     * 带参的页面跳转
     */
    inline fun <reified T : RxAppCompatActivity> startActivity(vararg extras: Any) {
        val intent = Intent(requireContext(), T::class.java)
       if (extras.isNotEmpty()) {
            // An odd count means a key lacks a value: for example ("id", 5, "name") has size 3, so
            // a toast is shown and nothing is launched.
            if (extras.size % 2 != 0) {
                toast("参数有误，必须成对使用，奇数位必须是string")
                return
            }
            // i takes the values 0, 2, 4 and so on, with the key at i and the value at i+1; pairs
            // with a non-String key or an unlisted value type are skipped without notice.
            for (i in extras.indices step 2) {
                if (extras[i] is String) {
                    when (extras[i + 1]) {
                        is Int -> intent.putExtra(extras[i].toString(), extras[i + 1] as Int)
                        is Long -> intent.putExtra(extras[i].toString(), extras[i + 1] as Long)
                        is Float -> intent.putExtra(extras[i].toString(), extras[i + 1] as Float)
                        is Double -> intent.putExtra(extras[i].toString(), extras[i + 1] as Double)
                        is Char -> intent.putExtra(extras[i].toString(), extras[i + 1] as Char)
                        is Short -> intent.putExtra(extras[i].toString(), extras[i + 1] as Short)
                        is Byte -> intent.putExtra(extras[i].toString(), extras[i + 1] as Byte)
                        is Boolean -> intent.putExtra(extras[i].toString(), extras[i + 1] as Boolean)
                        is String -> intent.putExtra(extras[i].toString(), extras[i + 1] as String)
                    }
                }
            }
        }
        startActivity(intent)
    }

    fun setText(view: TextView?, text: String?) {
        // A null view does nothing, and a null text shows "--".
        view?.let {
            text?.apply {
                view.text = text
                return
            }
            view.text = "--"
        }
    }

    fun setVisible(view: View?, isVisible: Boolean) {
        view?.let {
            if (isVisible) {
                view.visibility = View.VISIBLE
                return
            }
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            view.visibility = View.GONE
        }
    }

    fun setChecked(view : Switch?, checked : Boolean){
        view?.let {
            view.isChecked=checked
        }
    }



    open fun onKeyBackPressed(): Boolean {
        // By default calls ActivityManager.back2Main and returns false; subclasses may override
        // this to handle back presses themselves.
        ActivityManager.back2Main()
        return false
    }


    @ColorInt
    protected fun getColor(@ColorRes colorRes: Int): Int {
        // context!! throws NullPointerException if the fragment is detached.
        return ContextCompat.getColor(context!!, colorRes)
    }

}
