package com.peldetec.yuanzi.module.common.basemvp

import android.os.Bundle
import com.peldetec.yuanzi.module.common.base.BaseFragment
import java.util.ArrayList

/**
 * A page of an MVP screen with presenter P and model M. Before the page's views are set up it
 * makes the model M (from the page's type argument) with the page as its view; the page then
 * asks mModel for its data. Also keeps the page's statistics: the actions taken and the time the
 * page started.
 */
abstract class BaseFrameFragment<P, M : BaseModel<*>> : BaseFragment() {

    protected lateinit var mModel: M

    /**
     * 页面内的操作
     */
    val actions: MutableList<Map<String, Any>> = ArrayList()

    /**
     * 页面开始时间
     */
    var startTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mModel = createModel(this, 1, requireContext())
    }
}
