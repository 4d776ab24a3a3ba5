package com.peldetec.yuanzi.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.yuanzi.R;

/**
 * Asks before the easy-buy add-on is taken off the order: confirm runs the click, cancel keeps it.
 */
public class SendRemindEndDialog extends Dialog {

    private SendRemindEndDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_common_alert);
    }

    /** Told when the user confirms. */
    public interface OnClick {
        void click();
    }

    public static class Builder {
        private final Context context;
        private OnClick click;
        private float widthRatio;
        private float heightRatio;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClick(OnClick click) {
            this.click = click;
            return this;
        }

        /** The size as shares of the screen's width and height (0: as the content needs). */
        public Builder setProperties(float widthRatio, float heightRatio) {
            this.widthRatio = widthRatio;
            this.heightRatio = heightRatio;
            return this;
        }

        public SendRemindEndDialog create() {
            SendRemindEndDialog dialog = new SendRemindEndDialog(context);
            ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.ease_buy_remove_title);
            ((TextView) dialog.findViewById(R.id.alert_message)).setText(R.string.ease_buy_remove_message);
            TextView confirm = dialog.findViewById(R.id.alert_confirm);
            confirm.setText(R.string.ease_buy_remove_confirm);
            dialog.findViewById(R.id.alert_cancel).setOnClickListener(v -> dialog.dismiss());
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                click.click();
            });
            size(dialog, widthRatio, heightRatio);
            return dialog;
        }
    }

    static void size(Dialog dialog, float widthRatio, float heightRatio) {
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        dialog.getWindow().setLayout(
                widthRatio > 0 ? (int) (metrics.widthPixels * widthRatio) : ViewGroup.LayoutParams.WRAP_CONTENT,
                heightRatio > 0 ? (int) (metrics.heightPixels * heightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
