/*
 * Binds each activity banner entry to a row by loading its banner image with Glide into the
 * rounded image view iv_cover. The caller supplies the row layout through the constructor.
 */
package com.peldetec.yuanzi.module.mall.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionListBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ActivityPositionAdapter extends BaseQuickAdapter<ActivityPositionListBean.ActivityBannersBean, BaseViewHolder> {
    public ActivityPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable ActivityPositionListBean.ActivityBannersBean item) {
        // A null item leaves the row untouched, so a recycled row keeps the image it last showed.
        if (item != null) {
            Glide.with(getContext())
                    .load(item.getBannerImg())
                    .into((XCRoundRectImageView) helper.getView(R.id.iv_cover));

        }
    }
}
