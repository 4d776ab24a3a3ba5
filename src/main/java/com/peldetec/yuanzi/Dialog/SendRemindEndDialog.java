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
            return alert(new SendRemindEndDialog(context), R.string.ease_buy_remove_title,
                    context.getText(R.string.ease_buy_remove_message), R.string.ease_buy_remove_confirm,
                    () -> click.click(), widthRatio, heightRatio);
        }
    }

    /**
     * Fills a dialog_common_alert dialog: its title, message and confirm words; cancel dismisses,
     * confirm dismisses and runs the click. The size is given as shares of the screen's width and
     * height (0: as the content needs).
     */
    static <D extends Dialog> D alert(D dialog, int title, CharSequence message, int confirmText,
                                      Runnable click, float widthRatio, float heightRatio) {
        ((TextView) dialog.findViewById(R.id.alert_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.alert_message)).setText(message);
        TextView confirm = dialog.findViewById(R.id.alert_confirm);
        confirm.setText(confirmText);
        dialog.findViewById(R.id.alert_cancel).setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            click.run();
        });
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        dialog.getWindow().setLayout(
                widthRatio > 0 ? (int) (metrics.widthPixels * widthRatio) : ViewGroup.LayoutParams.WRAP_CONTENT,
                heightRatio > 0 ? (int) (metrics.heightPixels * heightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
