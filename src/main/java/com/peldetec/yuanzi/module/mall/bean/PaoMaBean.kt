package com.peldetec.yuanzi.module.mall.bean

/**
 * A page of marquee (跑马灯) lines of one place (location 3 mall home, 2 product page).
 */
data class PaoMaBean(
        val pageResult: PageResultBean?
) {
    data class PageResultBean(
            val list: MutableList<MultiTypeBean>
    )
}
