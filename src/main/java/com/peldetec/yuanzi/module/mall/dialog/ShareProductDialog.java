/*
 * Builds a bottom popup that offers sharing of one product through three share buttons, a
 * copy-share-password button and a cancel button. The constructor keeps the product name, image
 * URL and link, and the optional chained setters fill the request map and a display flag before
 * the popup is shown. onCreate wires every button to one listener that fills a shared ShareContent
 * and hands it to ShareUtils, or calls getPassWord. getPassWord posts the request map to the
 * server, copies the returned share word to the clipboard and shows a toast.
 */
package com.peldetec.yuanzi.module.mall.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.vondear.rxtool.RxClipboardTool;
import com.peldetec.yuanzi.module.common.R;
import com.peldetec.yuanzi.module.common.bean.ShareContent;
import com.peldetec.yuanzi.module.common.bean.SharePassWord;
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ShareUtils;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;

import java.util.HashMap;

public class ShareProductDialog extends BottomPopupView {

    private String name;
    private String imgUrl;
    private String url;
    private Context context;
    private boolean showInviteIcon;

    /**
     * Request fields for the share-password call. The map stays empty unless setSharePassWord ran
     * first, and getPassWord then posts a body built from that empty map.
     */
    private HashMap<String, Object> map = new HashMap<>();

    public ShareProductDialog(@NonNull Context context, String name, String imgUrl, String url) {
        super(context);
        this.context = context;
        this.name = name;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    /**
     * Puts shareType 1 and the given shareId into the request map. A second call overwrites both
     * keys rather than adding entries. It returns this so it can be chained after the constructor
     * and before the popup is shown.
     */
    public ShareProductDialog setSharePassWord(String shareId){
        map.put("shareType",1);
        map.put("shareId",shareId);

        return this;
    }

    public ShareProductDialog showInviteIcon(boolean show){
        this.showInviteIcon = show;

        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A single ShareContent is reused for every click. Each branch sets the content, title and
        // image again, so no value from an earlier click carries over into a later share.
        final ShareContent shareContent = new ShareContent();
        RadioButton rb_wechat = findViewById(R.id.wechat);
        RadioButton rb_moment = findViewById(R.id.moment);
        RadioButton rb_weibo = findViewById(R.id.weibo);
        TextView bt_cancle = findViewById(R.id.bt_cancle);
        // One listener serves all five views and picks its branch by view id. Any id not matched,
        // which among the wired views is only the cancel button, ends in dismiss().
        View.OnClickListener listener = v -> {
            shareContent.setUrl(url);
            int id = v.getId();
            if (id == R.id.wechat) {
                shareContent.setContent("我在好物小铺发现了一个好宝贝，赶紧来看看吧！");
                shareContent.setTitle(name);
                shareContent.setImgUrl(imgUrl);
                new ShareUtils().toWechat(shareContent,context);
            } else if (id == R.id.moment) {
                // Moments text is the product name, a newline, then the fixed message. For a
                // product named "Tea" the content starts with "Tea" on its own line.
                shareContent.setContent(name+"\n我在好物小铺发现了个好宝贝，赶紧来看看吧！");
                shareContent.setImgUrl(imgUrl);
                // The title here repeats the whole content, name included, instead of only the
                // product name.
                shareContent.setTitle(shareContent.getContent());
                new ShareUtils().toWechatMoment(shareContent,context);
            } else if (id == R.id.weibo) {
                shareContent.setContent("我在好物小铺发现了一个好宝贝，赶紧来看看吧！");
                shareContent.setTitle(name);
                shareContent.setImgUrl(imgUrl);
                new ShareUtils().toWeibo(shareContent,context);
            } else if (id == R.id.rb_copy_pw) {
                getPassWord();
            } else {
                dismiss();
            }
        };
        rb_wechat.setOnClickListener(listener);
        rb_moment.setOnClickListener(listener);
        rb_weibo.setOnClickListener(listener);
        bt_cancle.setOnClickListener(listener);
        findViewById(R.id.rb_copy_pw).setOnClickListener(listener);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    /**
     * Posts the current map, converted by mapToRequestBody, to getSharePassword, with the stream
     * composed through RxHelper using the stored context. Only the success path is handled here.
     */
    private void getPassWord(){
        RetrofitCommonClient.INSTANCE.getApiService()
                .getSharePassword(NetWorkUtilsKt.mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver<SharePassWord>(context) {
                    @Override
                    public void onSuccess(SharePassWord sharePassWord) {
                        // The qualified ShareProductDialog.this.context names the dialog's stored
                        // context from inside the anonymous observer.
                        RxClipboardTool.copyText(ShareProductDialog.this.context,sharePassWord.getShareWord());
                        ToastUtils.showToast("复制口令成功，可去微信粘贴");
                    }
                });
    }
}
