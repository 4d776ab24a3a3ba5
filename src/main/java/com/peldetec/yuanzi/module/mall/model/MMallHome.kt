/*
 * Requests the mall home's first-level categories, with no request body, and passes them to the
 * IMallHome view.
 */
package com.peldetec.yuanzi.module.mall.model

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.view.IMallHome

class MMallHome : BaseModel<IMallHome>() {

    fun getProductClassify() {
        RetrofitClient.apiService.getHomeFirstCategoryList()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<MallHomeClassBean>(context){
                // The result is declared nullable here; a null reply leaves the view untouched
                // instead of clearing its categories.
                override fun onSuccess(result: MallHomeClassBean?) {
                    if (result != null) {
                        mView?.getProductClassify(result.firstCategoryList)
                    }
                }
            })
    }
}
