/*
 * Feeds mall message texts to a scrolling marquee view, one row per MultiTypeBean, using the
 * item_simple_mall_marqee layout.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.mall.bean.MultiTypeBean;

import java.util.List;

/**
 *商城消息滚动
 */
public class SimpleAdapter extends CommonAdapter {
    List<MultiTypeBean> data;
    public SimpleAdapter(Context context, List<MultiTypeBean> data) {
        super(context, R.layout.item_simple_mall_marqee, data);
        this.data=data;
    }

    /**
     * The text comes from the list kept at construction, indexed by position, not from item.
     */
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        ((TextView) holder.getView(R.id.tv_simple_mard)).setText(data.get(position).getContentText());
    }

}
