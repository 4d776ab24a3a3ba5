package com.peldetec.yuanzi.module.mall.view

import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean

/**
 * View of one category tab: receives a page of its goods and its sub-categories (banner and
 * activity data have the same page form).
 */
interface IMallFragment {
    fun parseHomeProductList(data: AllCommodity)
    fun parseBannerData(result: AllCommodity)
    fun parseActiveList(result: AllCommodity)
    fun parseSubClass(list: List<MallHomeClassBean.FirstCategory>)
}
