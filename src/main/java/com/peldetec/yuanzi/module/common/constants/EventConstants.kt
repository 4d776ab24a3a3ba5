/*
 * Defines analytics event identifiers as top-level compile-time strings, shared with
 * StatisticsEvent.kt through the same package. Most events come as a pair: a lowercase snake_case
 * key, and a matching _NAME constant that holds a Chinese display label. Being const val, each
 * value is inlined where it is used, so changing one means rebuilding its callers. Names must stay
 * unique across both files in this package.
 */
package com.peldetec.yuanzi.module.common.constants

const val CAPSULE_BANNER_CLICK = "capsule_banner_click"
const val CAPSULE_BANNER_CLICK_NAME = "胶囊banner点击事件"

/**
 * Some keys, such as this one, have no _NAME partner, so a caller needing a label must supply its
 * own.
 */
const val SHOP_BANNER_CLICK = "shop_banner_click"

const val COMMODITY_ENTER_CLICK = "commodity_enter_click"

const val SHOP_ENTER_ALL = "shop_enter_all"
const val SHOP_ENTER_CLICK = "shop_enter_click"

const val HAODIAN_ICON1 = "haodian_icon1"
const val HAODIAN_ICON1_NAME = "好店入口1"

const val HAODIAN_ICON2 = "haodian_icon2"
const val HAODIAN_ICON2_NAME = "好店入口2"

const val HAODIAN_ICON3 = "haodian_icon3"
const val HAODIAN_ICON3_NAME = "好店入口3"

const val HAODIAN_ICON4 = "haodian_icon4"
const val HAODIAN_ICON4_NAME = "好店入口4"

const val SHANGXIN_ENTER_CLICK = "shangxin_enter_click"
const val SHANGXIN_ENTER_CLICK_NAME = "点击进入上新"

const val HOME_SHOP_ICON = "home_shop_icon"
const val HOME_SHOP_ICON_NAME = "首页三方icon1"

const val EXPLOSION_GOODS_CLICK = "explosion_goods_click"
const val EXPLOSION_GOODS_CLICK_NAME = "点击首页爆款好货"

const val GOOD_SHOP_ENTER_CLICK = "good_shop_enter_click"
const val GOOD_SHOP_ENTER_CLICK_NAME = "点击进入好店"

const val GOOD_SHOP_SEARCH_BOX = "good_shop_search_box"
const val GOOD_SHOP_SEARCH_BOX_NAME = "点击每日好店搜索框"

const val HAVE_GOODS_BANNER_CLICK = "have_goods_banner_click"

const val SY_TMZB_CLICK = "sy_tmzb_click"
const val SY_TMZB_CLICK_NAME = "icon_特卖"

/**
 * The key string differs from the constant name (giveaway_main_money), so searching logs by the
 * constant name will not find it.
 */
const val GIVE_AWAY_MONEY = "giveaway_main_money"

const val JRTJ_ACCESS_TASK = "jrtj_access_task"
const val JRTJ_ACCESS_TASK_NAME = "今日特价领取任务"

const val JRTJ_OPEN_SURPRISE_HONGBAO = "jrtj_open_surprise_hongbao"
const val JRTJ_OPEN_SURPRISE_HONGBAO_NAME = "今日特价打开惊喜"

const val JRTJ_SURPRISE_HONGBAO = "jrtj_surprise_hongbao"
const val JRTJ_SURPRISE_HONGBAO_NAME = "今日特价免费领取惊喜"

const val HOME_PAGE_VIEW = "home_page_view"
const val HOME_PAGE_VIEW_NAME = "浏览访问商城首页"

/**
 * This holds only a Chinese label and has no snake_case key, unlike the pairs around it.
 */
const val HOME_PAGE_VIEW_PAOMADENG = "由跑马灯进入商品详情"

const val HWJ_ICON_COMMODITY_CLICK = "hwj_icon_commodity_click"
const val HWJ_ICON_COMMODITY_NAME = "好物聚icon商品点击量"

const val FOLLOW_SHOP_ENTER_CLICK = "follow_shop_enter_click"
const val FOLLOW_SHOP_ENTER_CLICK_NAME = "点击进入超多人关注店铺"

const val SHOP_HOME_PAOMADENG = "shop_home_paomadeng"


// 商城交易统计
const val SHOP_HOME_ICON = "home_icon"

/**
 * These home_goods keys share one prefix and differ only by suffix (buy, addcard, pay,
 * pay_success, commit), so prefix filtering groups them together.
 */
const val SHOP_HOME_GOODS = "home_goods"

/**
 * This equals HOME_ACTIVITY in StatisticsEvent.kt, so events sent with either constant cannot be
 * told apart.
 */
const val SHOP_HOME_ACTIVITY = "home_activity"

/**
 * This equals HOME_BANNER in StatisticsEvent.kt, and SHOP_HOME_ICON likewise equals HOME_ICON.
 */
const val SHOP_HOME_BANNER = "home_banner"

const val SHOP_HOME_GOODS_BUY = "home_goods_buy"

const val SHOP_HOME_GOODS_ADDCARD = "home_goods_addcard"

const val SHOP_HOME_GOODS_PAY_SUCCESS = "home_goods_pay_success"

const val SHOP_HOME_GOODS_PAY = "home_goods_pay"

const val SHOP_HOME_GOODS_COMMIT = "home_goods_commit"

const val DAILY_UPDATE_CLICK = "daily_update_click"
const val DAILY_UPDATE_CLICK_NAME = "点击每日上新"

const val MERCHANT_SETTLED_CLICK = "merchant_settled_click"
const val MERCHANT_SETTLED_CLICK_NAME = "点击商家入驻"

/**
 * The jxtj part matches the JXTJ source tag in StatisticsEvent.kt; both _NAME labels here end in
 * _goodid_ with a trailing underscore.
 */
const val WD_JXTJ_GOODS_CLICK = "wd_jxtj_goods_click"
const val WD_JXTJ_GOODS_CLICK_NAME = "精选推荐_goodid_"

const val WD_JXTJ_GOODS_ORDER = "wd_jxtj_goods_order"
const val WD_JXTJ_GOODS_ORDER_NAME = "精选推荐购买_goodid_"

const val MALL_HOME_SEARCH_CLICK = "mall_home_search_click"
const val MALL_HOME_SEARCH_CLICK_NAME = "点击商城首页搜索"

const val MALL_CLASSIFY_CLICK = "mall_classify_click"
const val MALL_CLASSIFY_CLICK_NAME = "点击商城分类"

const val HOME_PAGE_BACK_CLICK = "home_page_back_click"
const val HOME_PAGE_BACK_CLICK_NAME = "点击返回商城首页"

const val FIND_STORE_CLICK = "find_store_click"
const val FIND_STORE_CLICK_NAME = "点击进发现好店"

const val ENTER_SHOP = "enter_shop"
const val ENTER_SHOP_COMMODITY = "enter_shop_commodity"

const val GOODS_ADDCARD = "goods_addcard"//加入购物车
/**
 * Shares the giveaway prefix with GIVE_AWAY_MONEY.
 */
const val GIVE_AWAY_NUM = "giveaway_num"

const val CXXD_LOVE_CAR_ENTER = "cxxd_love_car_enter"
const val CXXD_LOVE_CAR_ENTER_NAME = "出行小店进入爱车页面"

const val CXXD_LOVE_SPORT_ENTER = "cxxd_love_sport_enter"
const val CXXD_LOVE_SPORT_ENTER_NAME = "进入出行小店爱运动"

const val CXXD_LOVE_PLAY_ENTER = "cxxd_love_play_enter"
const val CXXD_LOVE_PLAY_ENTER_NAME = "出行小店进入爱玩乐页面"

const val CXXD_MORE_SHOPS_CLICK = "cxxd_more_shops_click"
const val CXXD_MORE_SHOPS_CLICK_NAME = "出行小店查看更多活动商品"

const val EARN_COINS_RECOMMEND = "earn_coins_recommend"
const val EARN_COINS_RECOMMEND_NAME = "好物聚推荐"
