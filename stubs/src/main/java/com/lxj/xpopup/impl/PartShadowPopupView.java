package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Replacement for XPopup's part-shadow popup (not served here): the popup spans the screen's width
 * just below the atView anchor, over a shade that dims only what lies below the anchor. A tap on
 * the shade or above the anchor's bottom closes it.
 */
public class PartShadowPopupView extends BasePopupView {
    private static final int SHADE = 0x80000000;
    private FrameLayout container;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected View getDialogContent() {
        if (container == null) {
            container = new FrameLayout(getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View shade = new View(getContext());
            shade.setBackgroundColor(SHADE);
            container.addView(shade, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            View.OnClickListener close = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
            shade.setOnClickListener(close);
            container.setOnClickListener(close);
            setClickable(true);
        }
        return container;
    }

    @Override
    protected void placeWindow(Window window) {
        // With no atView this stub puts the popup at the screen's top, where XPopup throws
        // IllegalArgumentException; it also always opens below the anchor, where XPopup opens
        // above an anchor in the screen's lower half.
        int top = 0;
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationOnScreen(location);
            top = location[1] + atView.getHeight();
        }
        container.setPadding(0, top, 0, 0);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.TOP);
    }
}
