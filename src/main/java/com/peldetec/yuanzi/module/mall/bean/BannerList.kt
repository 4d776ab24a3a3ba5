package com.peldetec.yuanzi.module.mall.bean

/**
 * The banners of one place of the mall home (request type 1 main carousel, 2 capsule).
 */
data class BannerList(
        val bannerList: List<BannerListBean>
) {
    /**
     * skipType says what a tap opens and skipId which one of it; bannerListSon holds the
     * shop-window (橱窗) pictures shown with the banner.
     */
    data class BannerListBean(
            val bannerId: Int,
            val title: String,
            val skipType: Int,
            val skipId: String,
            var bannerLink: String,
            val bannerImg: String,
            val bannerLinkImg: String?,
            val productSourceType: String?,
            val bannerListSon: List<BannerListSonBean>
    ) {
        data class BannerListSonBean(
                val title: String,
                val skipType: Int,
                val skipId: String,
                val bannerLink: String,
                val bannerImg: String,
                val bannerLinkImg: String?
        )
    }
}
