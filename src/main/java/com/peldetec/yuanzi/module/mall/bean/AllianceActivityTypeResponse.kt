package com.peldetec.yuanzi.module.mall.bean

/** The alliance activities' categories, the tabs of an alliance activity's page. */
data class AllianceActivityTypeResponse(
        val list: List<TypeBean>?
) {
    data class TypeBean(
            val categoryId: Int,
            val categoryName: String
    )
}
