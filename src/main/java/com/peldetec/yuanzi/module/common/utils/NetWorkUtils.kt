package com.peldetec.yuanzi.module.common.utils

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The map as a JSON request body.
 */
fun Map<String, Any?>.mapToRequestBody(): RequestBody =
    RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(this))
