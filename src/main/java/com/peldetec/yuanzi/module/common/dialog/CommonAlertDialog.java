/*
 * The Builder collects the texts, listeners and styling, and each create() call makes a new
 * dialog, fills its layout views and wires its buttons. Nothing is applied to a dialog after
 * create() returns, so Builder changes made later affect only dialogs created afterwards.
 */
package com.peldetec.yuanzi.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.peldetec.yuanzi.module.common.R;

/**
 * An alert with a title, a message, a cancel and a confirm button. Confirm closes it and runs the
 * confirm listener; the cancel button, Back or a tap outside cancel it, which runs the cancel
 * listener.
 */
public class CommonAlertDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create(); the theme and the alert layout are set
     * here before create() looks up the views.
     */
    private CommonAlertDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_common_alert);
        setCanceledOnTouchOutside(true);
    }

    /** Builds a CommonAlertDialog. */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String confirmText;
        private DialogInterface.OnCancelListener onCancelListener;
        private View.OnClickListener onConfirmClickListener;
        /**
         * VISIBLE by default, so the cancel button shows unless setCancelVisibility changes it.
         */
        private int cancelVisibility = View.VISIBLE;
        /**
         * 0 means no background was chosen; create() then keeps the layout's own background on the
         * confirm button.
         */
        private int confirmBackground;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets all three texts at once; a text left null, or never set because init was not
         * called, shows as empty in its TextView.
         */
        public Builder init(String title, String message, String confirmText) {
            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setOnConfirmClickListener(View.OnClickListener listener) {
            this.onConfirmClickListener = listener;
            return this;
        }

        /** View.VISIBLE, INVISIBLE or GONE for the cancel button. */
        public Builder setCancelVisibility(int visibility) {
            this.cancelVisibility = visibility;
            return this;
        }

        public Builder setConfirmBackground(@DrawableRes int background) {
            this.confirmBackground = background;
            return this;
        }

        public CommonAlertDialog create() {
            CommonAlertDialog dialog = new CommonAlertDialog(context);
            ((TextView) dialog.findViewById(R.id.alert_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.alert_message)).setText(message);
            TextView cancel = dialog.findViewById(R.id.alert_cancel);
            TextView confirm = dialog.findViewById(R.id.alert_confirm);
            confirm.setText(confirmText);
            if (confirmBackground != 0) {
                confirm.setBackgroundResource(confirmBackground);
            }
            cancel.setVisibility(cancelVisibility);
            // Uses cancel() rather than dismiss(), so the cancel listener registered below runs,
            // just as for Back or a tap outside.
            cancel.setOnClickListener(v -> dialog.cancel());
            // dismiss() does not run the cancel listener, so a confirm tap runs only the confirm
            // listener. A confirm listener must have been set: with none, the tap closes the
            // dialog and then throws a NullPointerException.
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                onConfirmClickListener.onClick(v);
            });
            // With no listener set, cancelling just closes the dialog.
            dialog.setOnCancelListener(onCancelListener);
            return dialog;
        }
    }
}
