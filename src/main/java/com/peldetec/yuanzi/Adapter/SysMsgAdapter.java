/*
 * Shows system notices in an item_message list that supports load-more. Each row gets a formatted
 * time, the title, and the content rendered from HTML.
 */
package com.peldetec.yuanzi.Adapter;

import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.Bean.SysMsg;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.DateUtils;

public class SysMsgAdapter extends BaseQuickAdapter<SysMsg.SystemNoticeListBean, BaseViewHolder> implements LoadMoreModule {
    public SysMsgAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable SysMsg.SystemNoticeListBean item) {
        // A null item leaves the row's views as they were.
        if (item != null) {
            helper.setText(yuanzi.world.com.R.id.tv_time, DateUtils.formatDate(item.getAddTimeStamp()));
            // The content is parsed as HTML, so markup in it shows as styled text, not raw tags.
            helper.setText(R.id.tv_content, Html.fromHtml(item.getContent()));
            helper.setText(yuanzi.world.com.R.id.tv_title, item.getTitle());
        }
    }
}
