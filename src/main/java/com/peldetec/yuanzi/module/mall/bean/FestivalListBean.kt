package com.peldetec.yuanzi.module.mall.bean

/** The festival shopping entries: each festival and the activity holding its goods. */
data class FestivalListBean(
        val list: List<FestivalBean>?
) {
    data class FestivalBean(
            val festivalId: Int,
            val festivalName: String,
            val activityId: Int
    )
}
