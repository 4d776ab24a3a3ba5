package com.peldetec.yuanzi.module.mall.bean

/**
 * The icons of the mall home's icon grid (金刚区).
 */
data class MallHomeIcon(
        val homeIconConfigurations: List<IconBean>
) {
    /**
     * skipType says what a tap opens and skipId which one of it; link is the web address of the
     * link types.
     */
    data class IconBean(
            val position: Int,
            val title: String,
            val skipType: Int,
            val skipId: Int,
            val link: String?,
            val image: String
    )
}
