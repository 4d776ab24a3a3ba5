/*
 * Defines home-page and shop event keys plus short source tags as compile-time strings in the same
 * package as EventConstants.kt, so names and some values overlap with that file.
 */
package com.peldetec.yuanzi.module.common.constants

/**首页点击banner  */
const val HOME_BANNER = "home_banner"

/**首页点击首页icon  */
const val HOME_ICON = "home_icon"

/**首页点击推荐  */
const val HOME_RECOMMEND = "home_recommend"

/**首页点击活动专区   */
const val HOME_ACTIVITY = "home_activity"

/**首页点击  胶囊专区   */
const val HOME_CAPSULEZONE = "home_capsuleZone_click"

/**
 * Click and duration events come in pairs that share a stem, as do the GoodsDetailPage keys below.
 */
const val SHOP_CLICK = "shop_click"

const val SHOP_DURATION = "shop_duration"

//首页点击淘宝
const val HOME_TAOBAO = "home_icon_taobao_click"

//首页点击京东
const val HOME_JINGDONG = "home_icon_jingdong_click"

//首页点击拼多多
const val HOME_PINDUODUO = "home_icon_pinduoduo_click"

//首页点击好物聚
const val HOME_HAOWUJU = "home_icon_haowuju_click"

/**
 * This follows the home_icon_*_click form of the platform icons above.
 */
const val HOME_DISCOUNT = "home_icon_discount_click"

//首页点击首页订单
const val HOME_ORDER = "home_order"

const val HOME_GOODSDETAILPAGE_CLICK = "home_GoodsDetailPage_click"

const val HOME_GOODSDETAILPAGE_DURATION = "home_GoodsDetailPage_duration"


// 统计来源简写
const val JXTJ = "jxtj"
/**
 * The source tags are short lowercase strings with no label constants.
 */
const val BKHW = "bkhw"
const val FL = "fl"
const val FLSSQ = "flssq"
const val HWTJ = "hwtj"
const val LBQ = "lbq"
const val MRHD = "mrhd"
const val PTQ = "ptq"
const val SCZT = "sczt"
const val HDQ = "hdq"
const val SSQ = "ssq"
const val XYSP = "xysp"
