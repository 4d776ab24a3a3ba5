package com.peldetec.yuanzi.module.mall.bean

/**
 * One open group of a group buy: its order (ptOrderId, which a joiner sends), its leader and how
 * many people it still lacks.
 */
data class PtGroupList(
        val ptOrderId: Long,
        val userHead: String?,
        val userName: String?,
        val lackNum: Int
)
