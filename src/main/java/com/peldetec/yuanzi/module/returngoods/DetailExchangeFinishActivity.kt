package com.peldetec.yuanzi.module.returngoods

import android.view.View
import com.peldetec.yuanzi.Bean.RefundReturnDetail

/**
 * A finished exchange (verifyStatus 7): its state, item, request and negotiation history.
 */
class DetailExchangeFinishActivity : BaseReturnRefundDetailActivity() {
    override fun loadContentView(toBeReplacedView: View?) {
    }

    override fun handleContent(result: RefundReturnDetail) {
    }

    override fun getStatusText(): String {
        return "换货完成"
    }
}
