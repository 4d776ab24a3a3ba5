package com.peldetec.yuanzi.Dialog;

import android.app.Dialog;
import android.content.Context;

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
            return SendRemindEndDialog.alert(new RationalConsumptionRemindDialog(context), R.string.rational_remind_title,
                    remindInfo, R.string.rational_remind_confirm, () -> click.click(), widthRatio, heightRatio);
        }
    }
}
