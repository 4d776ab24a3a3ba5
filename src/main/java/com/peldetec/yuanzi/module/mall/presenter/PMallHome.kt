package com.peldetec.yuanzi.module.mall.presenter

import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.mall.model.MMallHome
import com.peldetec.yuanzi.module.mall.view.IMallHome

/**
 * Presenter of the mall home's category tabs (MallHomeFragment).
 */
class PMallHome : BasePresenter<MMallHome, IMallHome>()
