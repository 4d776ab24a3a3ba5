package com.peldetec.yuanzi.Adapter;

import android.content.Context;

import com.peldetec.yuanzi.R;

/**
 * Rows of unpaid orders: 待付款, with 取消订单 on the left and 去支付 on the right.
 */
public class OrderNotPayAdapter extends BaseOrderAdapter {

    public OrderNotPayAdapter(Context context) {
        super(context, R.string.nopay, R.string.order_cancel_order, R.string.order_pay);
    }
}
