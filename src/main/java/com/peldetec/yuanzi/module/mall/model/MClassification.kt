/*
 * Fetches the mall's product classes and paged product lists and hands each result to the attached
 * IClassification view. Every request builder reuses the `map` field as a scratch buffer: it
 * clears it, fills it with filter and paging keys, and turns it into a request body. The body is
 * sent through RetrofitClient with the shared RxHelper transformer. Each reply goes to a
 * MyObserver whose onSuccess passes the decoded bean to the view. Both product-list paths report
 * to the same view callback.
 */
package com.peldetec.yuanzi.module.mall.model

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean
import com.peldetec.yuanzi.module.mall.bean.ProductByClassId
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.view.IClassification
import java.util.HashMap

class MClassification : BaseModel<IClassification>() {

    fun getClassList() {
        RetrofitClient.apiService.productClass()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<ClassifyBean>(context){
                override fun onSuccess(listClassBean: ClassifyBean) {
                    mView.getClassList(listClassBean.list)
                }
            })
    }

    fun getPopulationProduct(classId: Int) {
        map.clear()
    }
    /**
     * Shared scratch map for request bodies; every builder clears it first so keys from an earlier
     * call, such as productClassId versus categoryId, never leak into the next body.
     */
    val map: MutableMap<String, Any> = HashMap(3)
    /**
     * 获得普通商品
     */
    fun getProductList(classId : Int, page : Int, priceSort : Int, priceFrom : Double, priceTo : Double) {
        map.clear()
        map.put("productClassId", classId)
        map.put("pageNo", page)
        // Page size is fixed at 10 for this listing.
        map.put("pageSize", 10)
        map.put("sortType", priceSort)
        map.put("priceFrom", priceFrom)
        map.put("priceTo", priceTo)
        val body = map.mapToRequestBody()

        RetrofitClient.apiService.productListByThirdClassId(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<ProductByClassId>(context){
                override fun onSuccess(productByClassId: ProductByClassId) {
                    // Hands the whole paged result to the view, not just its items.
                    mView.getProductList(productByClassId)
                }
            })
    }

    /**
     * Same filters and paging as getProductList, but keyed by categoryId and sent to the category
     * endpoint; its result reaches the same view callback.
     */
    fun getProductListFront(categoryId: Int, page: Int, sort: Int, priceFrom: Double, priceTo: Double){

        map.clear()
        map.put("categoryId", categoryId)
        map.put("pageNo", page)
        map.put("pageSize", 10)
        map.put("sortType", sort)
        map.put("priceFrom", priceFrom)
        map.put("priceTo", priceTo)

        val body = map.mapToRequestBody()

        RetrofitClient.apiService.productListByCategoryId(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<ProductByClassId>(context){
                override fun onSuccess(productByClassId: ProductByClassId) {
                    mView.getProductList(productByClassId)
                }
            })
    }
}
