/*
 * Return or refund detail screen shown while the request is still being reviewed. loadContentView
 * inflates the reviewing layout and swaps it into the base screen's placeholder. It then sets the
 * notice texts by service type and wires the change and revoke buttons to base-class actions.
 * handleContent later fills in the elapsed time from the loaded detail, and getStatusText supplies
 * the header status.
 */
package com.peldetec.yuanzi.module.returngoods

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.DateUtils

class DetailReviewingActivity :
    BaseReturnRefundDetailActivity() {
    override fun loadContentView(toBeReplacedView: View?) {
        val contentView = layoutInflater.inflate(
            R.layout.layout_return_refund_detail_reviewing, null, false
        )
        val btnChange = contentView.findViewById<Button>(yuanzi.world.com.R.id.btn_change)
        // The change button is hidden only when `isTianmao` is 1; any other value shows it.
        if (isTianmao == 1) {
            btnChange.visibility = View.GONE
        } else {
            btnChange.visibility = View.VISIBLE
        }
        // Must run before the findViewById calls below, because they search the activity's
        // hierarchy, which holds these views only after the swap.
        ReplaceViewHelper(this).toReplaceView(toBeReplacedView, contentView)
        // Type 1 gets refund wording, type 3 gets exchange wording, and every other value falls
        // through to return-and-refund wording.
        if (serviceType == 1) {
            findViewById<TextView>(R.id.lb_reviewing2).text = "系统将自动退款给您。"

            findViewById<TextView>(R.id.lb_reviewing4).text = "退款申请关闭，您可以联系平台协商处理。"
        } else if (serviceType ==3){
            findViewById<TextView>(R.id.lb_reviewing2).text = "换货申请达成，请您及时退货。"
            findViewById<TextView>(R.id.lb_reviewing4).text = "换货申请关闭，您可以联系平台协商处理。"
            findViewById<TextView>(R.id.lb_reviewing5).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lb_reviewing6).visibility = View.VISIBLE
        }else {
            findViewById<TextView>(R.id.lb_reviewing2).text = "退货退款申请达成，请您及时退货。"
            findViewById<TextView>(R.id.lb_reviewing4).text = "退货退款申请关闭，您可以联系平台协商处理。"
        }

        findViewById<Button>(R.id.btn_change).setOnClickListener(View.OnClickListener { updateReturnApply() })

        findViewById<Button>(R.id.btn_revoke).setOnClickListener { revokeApply() }
    }

    override fun handleContent(result: RefundReturnDetail) {
        val tvStatusTime = findViewById<TextView>(R.id.tv_status_time)
        tvStatusTime.text =
            "共计用时" + DateUtils.stringForDay(System.currentTimeMillis() - result.returnApply!!.longMTime)
    }

    override fun getStatusText(): String {
        return "商家处理中"
    }
}
