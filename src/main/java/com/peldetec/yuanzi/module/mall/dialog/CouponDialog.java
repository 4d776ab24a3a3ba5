/*
 * Builds a coupon-claim dialog. Builder collects the coupon's texts, the size shares and the claim
 * listener, and applies nothing until create(). create() inflates the layout, fills the three text
 * views with the amount prefixed by ¥, wires the claim button and sizes the window. The
 * constructor is private, so Builder is the only way to get a dialog, and each setter returns the
 * builder so calls chain.
 */
package com.peldetec.yuanzi.module.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.yuanzi.module.mall.R;

/**
 * Offers one coupon: its name, validity and amount, and a button that claims it (the event
 * listener's commit) and closes the dialog.
 */
public class CouponDialog extends Dialog {

    private CouponDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_order_coupon);
    }

    /** The claim button's action. */
    public interface IGetCoupon {
        void commit();
    }

    public static class Builder {
        private final Context context;
        private float widthRatio;
        private float heightRatio;
        private String title;
        private String time;
        private String price;
        private IGetCoupon listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The dialog's size as shares of the screen's width and height; 0 wraps the content. */
        public Builder setProperties(float widthRatio, float heightRatio) {
            this.widthRatio = widthRatio;
            this.heightRatio = heightRatio;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setEventListener(IGetCoupon listener) {
            this.listener = listener;
            return this;
        }

        public CouponDialog create() {
            CouponDialog dialog = new CouponDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_coupon_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_coupon_time)).setText(time);
            ((TextView) dialog.findViewById(R.id.tv_coupon_price)).setText("¥" + price);
            // A tap dismisses the dialog first and only then runs the listener's commit.
            dialog.findViewById(R.id.btn_get_coupon).setOnClickListener(v -> {
                dialog.dismiss();
                listener.commit();
            });
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The window is sized after its content is set. With a width ratio of 0.8 on a
            // 1080-pixel-wide screen, the width is 864 pixels; a ratio left unset stays 0 and
            // wraps the content.
            dialog.getWindow().setLayout(size(metrics.widthPixels, widthRatio), size(metrics.heightPixels, heightRatio));
            return dialog;
        }

        private static int size(int screen, float ratio) {
            // The cast truncates toward zero, so 1920 × 0.55 = 1056.0 gives 1056.
            return ratio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (screen * ratio);
        }
    }
}
