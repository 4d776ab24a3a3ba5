package com.peldetec.yuanzi.module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.peldetec.yuanzi.module.common.R;
import com.peldetec.yuanzi.module.common.bean.ShareCallBack;
import com.peldetec.yuanzi.module.common.bean.ShareContent;
import com.peldetec.yuanzi.module.common.rx.RxBus;
import com.peldetec.yuanzi.module.common.ui.WebActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page (ShareContent: url, title, text, picture) to a WeChat chat, WeChat Moments or
 * Weibo. WeChat goes through the WeChat open SDK, with the picture as the card's thumbnail; without
 * WeChat the SDK sends nothing. Weibo gets the text and link from the Weibo app, or, without it,
 * from Weibo's web share page, as the Weibo SDK does. A share handed over posts ShareCallBack on
 * RxBus.
 */
public class ShareUtils {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String WEIBO_WEB_SHARE = "https://service.weibo.com/share/share.php";
    /** The side of the WeChat thumbnail in px. */
    private static final int THUMB_SIZE = 150;

    public void toWechat(ShareContent content, Context context) {
        toWechat(content, context, SendMessageToWX.Req.WXSceneSession);
    }

    public void toWechatMoment(ShareContent content, Context context) {
        toWechat(content, context, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void toWeibo(ShareContent content, Context context) {
        Intent intent;
        if (ContextUtilsKt.isExistence(context, WEIBO_PACKAGE)) {
            intent = new Intent(Intent.ACTION_SEND)
                    .setPackage(WEIBO_PACKAGE)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, join(content.getTitle(), content.getContent(), content.getUrl()));
        } else {
            Uri page = Uri.parse(WEIBO_WEB_SHARE).buildUpon()
                    .appendQueryParameter("url", content.getUrl())
                    .appendQueryParameter("title", join(content.getTitle(), content.getContent()))
                    .appendQueryParameter("pic", content.getImgUrl())
                    .build();
            intent = new Intent(context, WebActivity.class).putExtra("url", page.toString());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        RxBus.$().post(new ShareCallBack());
    }

    /**
     * Loads the thumbnail, then sends. The content is read now: callers reuse one ShareContent.
     */
    private void toWechat(ShareContent content, Context context, int scene) {
        final Context app = context.getApplicationContext();
        final WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(content.getUrl()));
        message.title = content.getTitle();
        message.description = content.getContent();
        Glide.with(app).asBitmap().load(content.getImgUrl()).into(new CustomTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                message.setThumbImage(resource);
                sendToWechat(app, message, scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                sendToWechat(app, message, scene);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void sendToWechat(Context context, WXMediaMessage message, int scene) {
        String appId = context.getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        if (api.sendReq(req)) {
            RxBus.$().post(new ShareCallBack());
        }
    }

    /** The non-empty parts, one space between. */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
