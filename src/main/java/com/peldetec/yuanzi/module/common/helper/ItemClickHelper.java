package com.peldetec.yuanzi.module.common.helper;

import android.view.View;

/**
 * The click on one row of a list.
 */
public class ItemClickHelper {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
