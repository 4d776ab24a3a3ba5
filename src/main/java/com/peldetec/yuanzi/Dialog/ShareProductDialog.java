package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.ProductShare;
import com.peldetec.yuanzi.R;

/**
 * The product's share sheet: the mall's share sheet (WeChat, Moments, Weibo, copy the share
 * password of the product) with the product's poster above it: picture, title, price (the lower
 * price with the original struck through when there is one) and the share link.
 */
public class ShareProductDialog extends com.peldetec.yuanzi.module.mall.dialog.ShareProductDialog {
    private final ProductShare productShare;

    public ShareProductDialog(@NonNull Context context, ProductShare productShare) {
        super(context, productShare.name, productShare.imgUrl, productShare.shareUrl);
        this.productShare = productShare;
        if (productShare.posterContent != null) {
            setSharePassWord(productShare.posterContent.shareId);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share_product;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ProductShare.PosterContent poster = productShare.posterContent;
        if (poster == null) {
            findViewById(R.id.cl_poster).setVisibility(View.GONE);
            return;
        }
        Glide.with(getContext()).load(productShare.imgUrl).placeholder(R.drawable.place_holder)
                .into((ImageView) findViewById(R.id.iv_poster));
        ((TextView) findViewById(R.id.tv_poster_title)).setText(poster.title);
        TextView price = findViewById(R.id.tv_poster_price);
        TextView origin = findViewById(R.id.tv_poster_origin);
        if (TextUtils.isEmpty(poster.priceDiscount)) {
            price.setText("¥" + poster.priceOrigin);
            origin.setVisibility(View.GONE);
        } else {
            price.setText("¥" + poster.priceDiscount);
            origin.setText("¥" + poster.priceOrigin);
            origin.setPaintFlags(origin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        ((TextView) findViewById(R.id.tv_poster_url)).setText(productShare.shareUrl);
    }
}
