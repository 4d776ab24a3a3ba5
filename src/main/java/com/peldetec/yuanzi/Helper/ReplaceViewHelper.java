package com.peldetec.yuanzi.Helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a view of a screen for another: the new view takes the old one's place in its parent,
 * with its layout parameters.
 */
public class ReplaceViewHelper {
    private final Activity activity;

    public ReplaceViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void toReplaceView(View toBeReplaced, View replaceView) {
        ViewGroup parent = (ViewGroup) toBeReplaced.getParent();
        int index = parent.indexOfChild(toBeReplaced);
        parent.removeViewAt(index);
        parent.addView(replaceView, index, toBeReplaced.getLayoutParams());
    }
}
