package com.peldetec.yuanzi.module.returngoods

import android.view.View
import com.peldetec.yuanzi.Bean.RefundReturnDetail

/**
 * A request the seller agreed to (verifyStatus 2): its state, item, request and negotiation history.
 */
class DetailReviewPassActivity : BaseReturnRefundDetailActivity() {
    override fun loadContentView(toBeReplacedView: View?) {
    }

    override fun handleContent(result: RefundReturnDetail) {
    }

    override fun getStatusText(): String {
        return "商家已同意您的申请"
    }
}
