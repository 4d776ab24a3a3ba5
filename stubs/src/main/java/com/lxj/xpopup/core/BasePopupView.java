package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Replacement for XPopup's popup base (not served here). On the first show() the layout of
 * getImplLayoutId() is inflated into this view and onCreate() runs; the popup is then shown in a
 * Dialog that subclasses place, and onShow() runs. dismiss(), back or a tap outside closes the
 * dialog, and onDismiss() runs. A dismissed popup can be shown again. Drag-to-close is not done.
 */
public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean created;
    private boolean moveUpToKeyboard = true;
    protected View atView;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Settings from {@link com.lxj.xpopup.XPopup.Builder}. */
    public void setOptions(boolean moveUpToKeyboard, boolean enableDrag, View atView) {
        this.moveUpToKeyboard = moveUpToKeyboard;
        this.atView = atView;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** The view set as the dialog's content; this popup unless a subclass wraps it. */
    protected View getDialogContent() {
        return this;
    }

    /** Sizes and places the dialog's window; called before every show. */
    protected abstract void placeWindow(Window window);

    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View content = getDialogContent();
            ViewGroup.LayoutParams params = content.getLayoutParams();
            dialog.setContentView(content, params != null ? params : new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    BasePopupView.this.onDismiss();
                }
            });
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setSoftInputMode(moveUpToKeyboard
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        placeWindow(window);
        if (!dialog.isShowing()) {
            dialog.show();
            onShow();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isDismiss() {
        return dialog == null || !dialog.isShowing();
    }
}
