package com.peldetec.yuanzi.module.returngoods

/**
 * A refund or after-sale request (apply: when it was made, its service 1 refund, 2 return,
 * 3 exchange, and its reason) and what buyer, seller and platform said on it, oldest first.
 */
class NegotiateBean {
    var apply: Apply = Apply()
    var appHistories: MutableList<History>? = null

    class Apply {
        var cTime: String? = null
        var returnServiceType: Int = 0
        var returnReason: String? = null
    }

    /** One step: who (operator: 买家, 商家 or 平台), what and when. */
    class History {
        var operator: String? = null
        var content: String? = null
        var cTime: String? = null
    }
}
