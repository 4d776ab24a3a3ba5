package com.peldetec.yuanzi.module.mall.bean

/**
 * The product class tree: top classes, their groups, and the groups' third-level classes, which
 * products belong to. A class shows frontName when it has one, else className.
 */
data class ClassifyBean(
        val list: List<ClassBean>
) {
    data class ClassBean(
            val className: String,
            val frontName: String?,
            val children: List<Children>
    ) {
        data class Children(
                val className: String,
                val frontName: String?,
                val children: List<ThirdClass>
        ) {
            data class ThirdClass(
                    val productClassId: Int,
                    val className: String,
                    val frontName: String?
            )
        }
    }
}
