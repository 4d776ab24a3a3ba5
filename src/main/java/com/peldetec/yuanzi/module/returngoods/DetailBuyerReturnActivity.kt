package com.peldetec.yuanzi.module.returngoods

import android.view.View
import com.peldetec.yuanzi.Bean.RefundReturnDetail

/**
 * A request whose goods the buyer is sending back (verifyStatus 3): its state, item, request and negotiation history.
 */
class DetailBuyerReturnActivity : BaseReturnRefundDetailActivity() {
    override fun loadContentView(toBeReplacedView: View?) {
    }

    override fun handleContent(result: RefundReturnDetail) {
    }

    override fun getStatusText(): String {
        return "等待买家退货"
    }
}
