package com.peldetec.yuanzi.module.mall.presenter

import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.mall.model.MMallFragment
import com.peldetec.yuanzi.module.mall.view.IMallFragment

/**
 * Presenter of one category tab's goods (MallFragment).
 */
class PMallFragment : BasePresenter<MMallFragment, IMallFragment>()
