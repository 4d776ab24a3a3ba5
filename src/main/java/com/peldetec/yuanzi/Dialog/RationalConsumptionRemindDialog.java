package com.peldetec.yuanzi.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.peldetec.yuanzi.R;

/**
 * The server's reminder to buy rationally, shown before an order is placed: confirm places the
 * order (runs the click), cancel leaves it.
 */
public class RationalConsumptionRemindDialog extends Dialog {

    private RationalConsumptionRemindDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_common_alert);
    }

    /** Told when the user confirms. */
    public interface OnClick {
        void click();
    }

    public static class Builder {
        private final Context context;
        private final String remindInfo;
        private OnClick click;
        private float widthRatio;
        private float heightRatio;

        public Builder(Context context, String remindInfo) {
            this.context = context;
            this.remindInfo = remindInfo;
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

        public RationalConsumptionRemindDialog create() {
            RationalConsumptionRemindDialog dialog = new RationalConsumptionRemindDialog(context);
            ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.rational_remind_title);
            ((TextView) dialog.findViewById(R.id.alert_message)).setText(remindInfo);
            TextView confirm = dialog.findViewById(R.id.alert_confirm);
            confirm.setText(R.string.rational_remind_confirm);
            dialog.findViewById(R.id.alert_cancel).setOnClickListener(v -> dialog.dismiss());
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                click.click();
            });
            SendRemindEndDialog.size(dialog, widthRatio, heightRatio);
            return dialog;
        }
    }
}
