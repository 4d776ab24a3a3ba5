package com.peldetec.yuanzi.module.common.utils

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The body of the address list request: the goods to deliver ("goodsIds"), so that each address
 * tells whether it can receive them; without goods every address can.
 */
fun getParamsAddress(goodsIds: ArrayList<Int>?): RequestBody {
    val map = HashMap<String, Any>()
    if (goodsIds != null) map["goodsIds"] = goodsIds
    return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(map))
}

/** The body of the easy-buy add-on request: the order's SKUs ("skuIds"). */
fun getParamsEaseGoods(skuIds: ArrayList<Int>): RequestBody =
        RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(mapOf("skuIds" to skuIds)))
