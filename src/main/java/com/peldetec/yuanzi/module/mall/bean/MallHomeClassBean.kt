package com.peldetec.yuanzi.module.mall.bean

/**
 * Home categories: the first-level ones (tabs) or the third-level ones under one of them.
 */
data class MallHomeClassBean(
        val firstCategoryList: MutableList<FirstCategory>,
        val thirdCategoryList: List<FirstCategory>?
) {
    /**
     * A home category of either level: its shown name, its icon and its id.
     */
    data class FirstCategory(
            val frontName: String,
            val imgUrl: String,
            val categoryId: Int
    )
}
