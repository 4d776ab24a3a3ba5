package com.peldetec.yuanzi.module.common.helper

/**
 * Product source types: 11 and 12 are the shop's own goods, 21 Pinduoduo, 22 JD and 23 Taobao
 * goods of the union malls.
 */
object MallTypeHelper {
    val QUARELIX_TYPES = listOf(11, 12)

    val THIRD_TYPES = listOf(21, 22, 23)

    /** The product page's "type" extra of a source type: the source type itself. */
    fun coverType(productSourceType: Int): Int = productSourceType

    /** The union mall of a source type: 1 Taobao, 2 JD, 3 Pinduoduo (0 for none). */
    fun coverUnionType(productSourceType: Int): Int = when (productSourceType) {
        21 -> 3
        22 -> 2
        23 -> 1
        else -> 0
    }
}
