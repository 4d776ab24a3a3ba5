/*
 * Each chain method sets one String field and returns the same bean; unset fields stay null.
 */
package com.peldetec.yuanzi.module.common.bean

/**
 * One position or commodity statistic, filled in a chain: StatisticsBean().position("lbq").clickNum("1").
 */
class StatisticsBean {
    var position: String? = null
    var clickNum: String? = null
    var exposureNum: String? = null
    var ext: String? = null
    var productId: String? = null

    fun position(position: String) = apply { this.position = position }

    fun clickNum(clickNum: String) = apply { this.clickNum = clickNum }

    fun exposureNum(exposureNum: String) = apply { this.exposureNum = exposureNum }

    fun ext(ext: String?) = apply { this.ext = ext }

    /**
     * Stores the toString() of any value, so productId(42) stores "42"; null stays null.
     */
    fun productId(productId: Any?) = apply { this.productId = productId?.toString() }
}
