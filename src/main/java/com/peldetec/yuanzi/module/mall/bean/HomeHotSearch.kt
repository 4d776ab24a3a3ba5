package com.peldetec.yuanzi.module.mall.bean

/**
 * The hot search words offered in the mall home's search box.
 */
class HomeHotSearch {
    data class SearchWrod(
            val word: String
    )
}
