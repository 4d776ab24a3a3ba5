package com.peldetec.yuanzi.Adapter;

import android.content.Context;

import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.R;

/**
 * Rows of all orders: each with its state, and 评价 on the right while one of its items awaits a
 * review or a follow-up.
 */
public class OrderAllAdapter extends BaseOrderAdapter {

    public OrderAllAdapter(Context context) {
        super(context, 0, 0, R.string.order_remark);
    }

    @Override
    protected int statusText(OrderListNew.OrderInfoListBean.ListBean order) {
        switch (order.getTransactionOrder().getOrderStatus()) {
            case 1:
                return R.string.nopay;
            case 2:
                return R.string.not_send;
            case 7:
                return R.string.waite_reciver;
            case 8:
                return R.string.order_done;
            default:
                return R.string.order_cancel;
        }
    }

    @Override
    protected int rightText(OrderListNew.OrderInfoListBean.ListBean order) {
        for (OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean item : order.getOrderItems()) {
            int state = item.getNewOrderItem().getEvaluateStatus();
            if (state == 8 || state == 9) {
                return super.rightText(order);
            }
        }
        return 0;
    }
}
