/*
 * The Builder keeps a title and content, and create() makes a new dialog in the custom_dialog
 * theme, fills the notice views and hides the title view when the title is null or empty. Its only
 * button just dismisses, with no callback to the caller.
 */
package com.peldetec.yuanzi.module.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldetec.yuanzi.module.common.R;

/**
 * A notice with a title (left out when empty), its text and one button that closes it.
 */
public class CommonTitleContentDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create(), which needs an Activity rather than
     * any Context.
     */
    private CommonTitleContentDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_common_title_content);
    }

    /** Builds a CommonTitleContentDialog. */
    public static class Builder {
        private final Activity activity;
        private String title;
        private String content;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDialogTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDialogContent(String content) {
            this.content = content;
            return this;
        }

        public CommonTitleContentDialog create() {
            CommonTitleContentDialog dialog = new CommonTitleContentDialog(activity);
            TextView tvTitle = dialog.findViewById(R.id.notice_title);
            tvTitle.setText(title);
            // TextUtils.isEmpty is true for both null and "", so either hides the title with GONE,
            // which also frees its space in the layout.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.notice_content)).setText(content);
            dialog.findViewById(R.id.notice_confirm).setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
