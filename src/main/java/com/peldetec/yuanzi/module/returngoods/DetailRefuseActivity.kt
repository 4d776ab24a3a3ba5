package com.peldetec.yuanzi.module.returngoods

import android.view.View
import com.peldetec.yuanzi.Bean.RefundReturnDetail

/**
 * A request the seller refused (verifyStatus 5): its state, item, request and negotiation history.
 */
class DetailRefuseActivity : BaseReturnRefundDetailActivity() {
    override fun loadContentView(toBeReplacedView: View?) {
    }

    override fun handleContent(result: RefundReturnDetail) {
    }

    override fun getStatusText(): String {
        return "商家拒绝了您的申请"
    }
}
