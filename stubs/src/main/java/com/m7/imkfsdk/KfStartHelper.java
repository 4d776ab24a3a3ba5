package com.m7.imkfsdk;

import android.app.Activity;
import android.widget.Toast;

import com.moor.imkf.model.entity.CardInfo;

/**
 * Plain stand-in for the 7moor customer-service chat (a vendor service that can't be had here):
 * there is no chat service, so opening the chat only says so in a toast, and a product card for
 * the chat goes nowhere.
 */
public class KfStartHelper {
    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        Toast.makeText(activity, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    public void setCard(CardInfo card) {
    }
}
