package com.peldetec.yuanzi;

/**
 * Yee pay's H5 page of an order (extra "INTENT_YEE_H5_PAY_URL"); like the WeChat page, leaving it
 * has the pay centre check the order.
 */
public class YeePayActivity extends H5PayActivity {

    @Override
    protected String payUrl() {
        return getIntent().getStringExtra("INTENT_YEE_H5_PAY_URL");
    }
}
