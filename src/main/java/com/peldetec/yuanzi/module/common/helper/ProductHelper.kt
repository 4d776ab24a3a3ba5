/*
 * Helpers for product and banner display. They map type codes to store-name labels and build
 * product titles whose leading type label has a rounded red background span. They also route a
 * banner tap by skipType to an in-app page, an image preview, an outside link or an affiliate
 * detail page. The three code mappings differ: getMallSite treats "1" as 淘宝, convertMallType uses
 * "4" and getProductType uses 4, so each takes the codes of its own source.
 */
package com.peldetec.yuanzi.module.common.helper

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.ContextCompat
import cc.shinichi.library.ImagePreview
import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.openLinkWithOut
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan

/**
 * One span is shared by every string from the getProductName overload without a size. Its colours
 * and size come from the first call that creates it; the size-taking overload makes its own.
 */
var bss: RoundBackgroundColorSpan? = null

/**
 * Any code other than "1" to "3", including an empty string, falls back to 好物聚.
 */
fun getMallSite(type: String): String {
    return when (type) {
        "1" -> "淘宝"
        "2" -> "京东"
        "3" -> "拼多多"
        else -> "好物聚"
    }
}

fun getProductName(
    context: Context,
    type: String,
    name: String
): SpannableString {
    if (bss == null) bss =
        RoundBackgroundColorSpan(
            ContextCompat.getColor(
                context,
                R.color.color_D22E1B
            ),
            ContextCompat.getColor(
                context,
                R.color.color_D22E1B
            ),
            context.resources.getDimension(R.dimen.qb_px_22).toInt()
        )
    val str: SpannableString =
        SpannableString(
            type + name
        )
    // The span covers only the type prefix: type "京东" with name "abc" gives "京东abc" with the span
    // on 0..2, and an empty type gives a zero-length span. EXCLUSIVE_INCLUSIVE lets text inserted
    // at the span's end join it.
    str.setSpan(
        bss,
        0,
        type.length,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return str
}

fun getProductName(
    context: Context,
    type: String,
    typeSize: Int,
    name: String
): SpannableString {
    // A new span per call, so each string gets its own label size; typeSize takes the place of the
    // dimension the other overload reads.
    val bss =
        RoundBackgroundColorSpan(
            ContextCompat.getColor(
                context,
                R.color.color_D22E1B
            ),
            ContextCompat.getColor(
                context,
                R.color.color_D22E1B
            ),
            typeSize
        )
    val str: SpannableString =
        SpannableString(
            type + name
        )
    str.setSpan(
        bss,
        0,
        type.length,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return str
}

fun jumpBannerSetting(
    context: Context,
    skipType: Int,
    skipId: Long,
    outLink: String,
    bannerImg: String,
    productSourceType: String? = null,
    lastPageId: String,
    lastTypeName: String
) {
    // skipType values not listed here match no branch and do nothing.
    when (skipType) {
        //秒杀首页、精选商品、分类 秒杀商品
        4, 6, 8, 9, 55 -> {
            // The id is passed as a string here, while the skipType 3 route passes it as an Int.
            ARouter.getInstance()
                .build("/shop/position")
                .withString("activityId", skipId.toString())
                .withString(
                    StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                    lastPageId
                )
                .withString(
                    StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                    lastTypeName
                )
                .navigation()
        }
        1 -> { //图片
            ImagePreview.getInstance().setContext(context).setImage(bannerImg).start()
        }
        3 -> { //跳券链
            // skipId.toInt() keeps only the low 32 bits of the Long, so ids beyond the Int range
            // change value.
            ARouter.getInstance()
                .build("/mall/commodity")
                .withInt("id", skipId.toInt())
                .withInt("channel", 4)
                .withInt("type", 11)
                .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), lastPageId)
                .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), lastTypeName)
                .navigation()
        }
        2 -> { //外链
            context.openLinkWithOut(outLink)
        }
        5 -> { //券链商品
            // With a null productSourceType nothing happens; an unmapped one is passed on as -1 by
            // convertMallType.
            if (productSourceType != null) {
                ARouter.getInstance()
                    .build("/mall/union/detail")
                    .withString(
                        "INTENT_MALL_ID",
                        skipId.toString()
                    )
                    .withInt(
                        "INTENT_MALL_TYPE",
                        convertMallType(productSourceType)
                    )
                    .navigation()
            }
        }
    }
}

fun convertMallType(type: String): Int {
    return when (type) {
        "4" -> 1 //淘宝
        "2" -> 2 //京东
        "3" -> 3 //拼多多
        else -> -1
    }
}

/**
 * Code 1 and any unknown value both give 好物聚.
 */
fun getProductType(type: Int): String {
    return when (type) {
        1 -> {
            "好物聚"
        }
        2 -> {
            "京东"
        }
        3 -> {
            "拼多多"
        }
        4 -> {
            "淘宝"
        }
        else -> {
            "好物聚"
        }
    }
}
