/*
 * Loads the mall fragment's product page and its third-level categories for an IMallFragment view.
 * Both calls clear and refill the shared `map` and turn it into a request body. The request is
 * then sent through RetrofitClient with the RxHelper transformer. Results are pushed to the view
 * through null-safe calls, so a missing view just drops them.
 */
package com.peldetec.yuanzi.module.mall.model

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.view.IMallFragment
import java.util.HashMap

class MMallFragment : BaseModel<IMallFragment>() {
    /**
     * Reused by both requests; each one clears it before adding its own keys.
     */
    val map: MutableMap<String, Any> = HashMap(3)

    fun getHomeProductList(pageNo : Int, categoryId : Int) {
        map.clear()
        // Page size here is 20, not the 10 used in MClassification.
        map["pageNo"] = pageNo
        map["pageSize"] = 20
        map["categoryId"] = categoryId
        val body = map.mapToRequestBody()
        RetrofitClient.apiService.productListByFirstCategoryId(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<AllCommodity>(context) {
                override fun onSuccess(result: AllCommodity) {
                    // With `mView` null the safe call skips delivery and the page is lost.
                    mView?.parseHomeProductList(result)
                }
            })
    }

    fun getSubClass(classId : Int) {
        map.clear()
        map["homeCategoryId"] = classId
        val body = map.mapToRequestBody()
        RetrofitClient.apiService.getHomeThirdCategoryList(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<MallHomeClassBean>(context){
                override fun onSuccess(result: MallHomeClassBean) {
                    // A null `thirdCategoryList` means the view gets no callback at all, not an
                    // empty list.
                    result.thirdCategoryList?.let { mView?.parseSubClass(it) }
                }
            })
    }
}
