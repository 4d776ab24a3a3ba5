/*
 * Feeds the marquee view one line per entry, showing its content text and a "check" link that is
 * hidden when jumpType is -1. Rows are read by position from the adapter's own reference to the
 * list, not from the item argument.
 */
package com.peldetec.yuanzi.module.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;
import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.MultiTypeBean;

import java.util.List;

public class SimpleMallAdapter extends CommonAdapter {


    /**
     * This is the same list handed to the superclass. Its entries must be MultiTypeBean, or
     * convert throws ClassCastException.
     */
    List<MultiTypeBean> data;

    public SimpleMallAdapter(Context context, List data) {
        super(context, R.layout.item_simple_mall_marqee, data);
        this.data=data;
    }


    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        TextView marqeeTv=(TextView) holder.getView(R.id.tv_simple_mard);
        marqeeTv.setText(data.get(position).getContentText());
        TextView seeTv=(TextView) holder.getView(R.id.tv_check);
        if (data.get(position).getJumpType()==-1){
            seeTv.setVisibility(View.GONE);
        }else {
            seeTv.setVisibility(View.VISIBLE);
        }
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing, so
        // anti-aliasing is switched back on afterwards.
        seeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        seeTv.getPaint().setAntiAlias(true);//抗锯齿
    }
}
