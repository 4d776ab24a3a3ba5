package com.peldetec.yuanzi.module.returngoods

import android.view.View
import com.peldetec.yuanzi.Bean.RefundReturnDetail

/**
 * A closed request (verifyStatus 6): its state, item, request and negotiation history.
 */
class DetailClosedActivity : BaseReturnRefundDetailActivity() {
    override fun loadContentView(toBeReplacedView: View?) {
    }

    override fun handleContent(result: RefundReturnDetail) {
    }

    override fun getStatusText(): String {
        return "售后已关闭"
    }
}
