/*
 * Callbacks through which MClassification delivers category lists and product pages to its view.
 */
package com.peldetec.yuanzi.module.mall.view

import com.peldetec.yuanzi.module.mall.bean.ClassifyBean
import com.peldetec.yuanzi.module.mall.bean.ProductByClassId

interface IClassification {
    fun getClassList(result: List<ClassifyBean.ClassBean>)
    fun getProductList(list: ProductByClassId)

}
