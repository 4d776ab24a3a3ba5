package com.peldetec.yuanzi.module.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldetec.yuanzi.module.common.R;

/**
 * The toast that confirms an addition (to the cart, to the favourites): a tick over the message,
 * in the middle of the screen.
 */
public class ToastAddBusUtils {

    public static void showToast(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_add_bus, null);
        ((TextView) view.findViewById(R.id.tv_toast_message)).setText(msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
