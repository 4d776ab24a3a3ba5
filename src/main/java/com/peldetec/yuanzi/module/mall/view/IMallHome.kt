package com.peldetec.yuanzi.module.mall.view

import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean

/**
 * View of the mall home's category tabs: receives the first-level home categories.
 */
interface IMallHome {
    fun getProductClassify(list: MutableList<MallHomeClassBean.FirstCategory>)
}
