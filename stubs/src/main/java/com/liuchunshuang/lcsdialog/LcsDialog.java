package com.liuchunshuang.lcsdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Replacement for LcsDialog (not served here): a confirm dialog built on android.app.AlertDialog.
 * The settings are kept, so one LcsDialog can be shown again; each show() builds a new dialog from
 * them. The style, when given, is the dialog's theme. Buttons default to "确定" and "取消".
 */
public class LcsDialog {
    private final Context context;
    private String title;
    private String positive = "确定";
    private String negative = "取消";
    private int styleRes;
    private LcsSimpleListener listener;

    public LcsDialog(Context context) {
        this.context = context;
    }

    public LcsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LcsDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public LcsDialog setNegative(String negative) {
        this.negative = negative;
        return this;
    }

    public LcsDialog withStyle(int styleRes) {
        this.styleRes = styleRes;
        return this;
    }

    public LcsDialog setListener(LcsSimpleListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final LcsSimpleListener l = listener;
        AlertDialog.Builder builder = styleRes != 0
                ? new AlertDialog.Builder(context, styleRes) : new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (l != null) {
                            l.sure();
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (l != null) {
                            l.cancel();
                        }
                    }
                })
                .show();
    }

    /** Callbacks for the two buttons; override the ones needed. */
    public static class LcsSimpleListener {
        public void sure() {
        }

        public void cancel() {
        }
    }
}
