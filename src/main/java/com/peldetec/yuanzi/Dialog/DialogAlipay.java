/*
 * Builds an AlertDialog with a fixed title and the caller's buttons; Builder forwards each call to
 * an AlertDialog.Builder and returns itself for chaining.
 */
package com.peldetec.yuanzi.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells that Alipay is not installed, with the caller's two buttons.
 */
public class DialogAlipay {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context).setTitle("您还未安装支付宝");
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Builds but does not show the dialog; the caller still has to call show().
         */
        public Dialog create() {
            return builder.create();
        }
    }
}
