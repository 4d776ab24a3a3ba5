package com.peldetec.yuanzi.module.mall.bean

/**
 * Whether the goods being ordered may be bought: resultMap.limitCanBuy 1 yes, 2 the limited sale
 * is over, 3 the user has bought the limit.
 */
class LimitBuyNumForSubmit(val resultMap: ResultMap?) {
    class ResultMap(val limitCanBuy: Int)
}
