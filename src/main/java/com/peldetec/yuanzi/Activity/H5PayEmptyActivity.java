package com.peldetec.yuanzi.Activity;

import com.peldetec.yuanzi.H5PayActivity;

/**
 * The scan-code pay page of an order (extra "INTENT_WX_H5_PAY_URL"), opened as the pay centre
 * closes: the H5 pay page with no Referer.
 */
public class H5PayEmptyActivity extends H5PayActivity {
}
