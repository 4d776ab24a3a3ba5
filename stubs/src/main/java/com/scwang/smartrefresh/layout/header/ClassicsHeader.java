package com.scwang.smartrefresh.layout.header;

import android.content.Context;

/**
 * Stands in for SmartRefreshLayout 1.x's classic header (not served here) under its old package:
 * the served 2.0.5 classic header (arrow, "pull to refresh" text, last update time).
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
