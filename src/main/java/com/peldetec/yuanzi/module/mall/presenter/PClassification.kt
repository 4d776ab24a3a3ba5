package com.peldetec.yuanzi.module.mall.presenter

import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.mall.model.MClassification
import com.peldetec.yuanzi.module.mall.view.IClassification

/**
 * Presenter of the category tree (FClassification) and of one class's goods (AClassThird).
 */
class PClassification : BasePresenter<MClassification, IClassification>()
