package com.peldetec.yuanzi.module.common.bean

/**
 * The interstitials of one type, as the server sends them.
 */
class Interstitials {
    val interstitials: List<Bean>? = null

    /**
     * One interstitial: status 0 shows; outSeting 2 shows once a day; skipType and skipId say where
     * it leads; videoType 13 shows the jump button.
     */
    class Bean {
        val interstitialId: Long = 0
        val interstitialType: Int = 0
        var interstitialImg: String? = null
        val status: Int = 0
        val outSeting: Int = 0
        val skipType: Int = 0
        val skipId: Long = 0
        val productSourceType: Int = 0
        val adNumber: String = ""
        val videoType: Int = 0
        val title: String? = null
        val interstitialLink: String? = null
        val videoUrl: String? = null
        val videoImageUrl: String? = null
    }
}
