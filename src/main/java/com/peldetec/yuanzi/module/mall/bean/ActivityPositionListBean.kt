package com.peldetec.yuanzi.module.mall.bean

/**
 * The mall home's activity strip (活动位).
 */
data class ActivityPositionListBean(
        val activityBanners: List<ActivityBannersBean>
) {
    /**
     * skipType says what a tap opens and skipId which one of it; isAlliance 1 marks an alliance
     * activity.
     */
    data class ActivityBannersBean(
            val activityBannerId: String,
            val activityName: String,
            val title: String,
            val bannerImg: String,
            val bannerLink: String,
            val skipType: Int,
            val skipId: String,
            val isAlliance: Int,
            val productSourceType: String?
    )
}
