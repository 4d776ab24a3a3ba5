/*
 * Callback pair for a location lookup: success with a Location, or failure.
 */
package com.peldetec.yuanzi.module.common.helper

import android.location.Location

/**
 * 定位回调
 */
interface LocationCallBack {
    fun onSuccess(location: Location)
    fun onFail()
}
