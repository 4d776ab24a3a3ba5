/*
 * Lists channels with a checkbox on each row and keeps at most one selected, by index.
 * checkPosition is mirrored into each bean's checked flag, by setCheckPosition for the whole list
 * and by binding for visible rows. getCheckType turns the flagged bean into a numeric channel
 * value. Rows reuse the certification-way layout but show only the channel name.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetec.yuanzi.Bean.IdentificationWithFaceWay;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class IdentificationWithFaceAdapter extends BaseAdapter<String, IdentificationWithFaceAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<IdentificationWithFaceWay.ChannelsBean> list;
    /**
     * Starts at 0, so the first channel is selected until setCheckPosition changes it.
     */
    private int checkPosition = 0;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(yuanzi.world.com.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_explain)
        TextView tvExplain;
        @BindView(R.id.cb)
        CheckBox cb;
        /**
         * Holds the row index last bound into this holder, written at the end of each bind.
         */
        int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public IdentificationWithFaceAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void updata(List<IdentificationWithFaceWay.ChannelsBean> list) {
        // Keeps the caller's list without resetting its beans' checked flags, which getCheckType
        // reads until the next bind or setCheckPosition.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Flags every bean at once, so getCheckType is right for rows off screen too.
     */
    public void setCheckPosition(int position) {
        checkPosition = position;
        // An index outside the list clears every flag, so getCheckType then returns -1.
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).setChecked(i == position);
        }
        notifyDataSetChanged();
    }

    public int getCheckType() {
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                // An empty channel code falls back to the channel id. Otherwise the code is read
                // as a decimal integer, so a code of "12" yields 12.
                if (TextUtils.isEmpty(list.get(i).getChannelCode())) {
                    return list.get(i).getChannelId();
                } else {
                    return Integer.valueOf(list.get(i).getChannelCode());
                }
            }
        }
        return -1;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_identification_way, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder vh, int position) {
        // The explanation view is hidden on every bind, leaving only the channel name visible.
        vh.tvExplain.setVisibility(View.GONE);
        vh.tvName.setText(list.get(position).getChannel());
        // Each bind rewrites the bean's flag to match checkPosition.
        if (position == checkPosition) {
            vh.cb.setChecked(true);
            list.get(position).setChecked(true);
        } else {
            vh.cb.setChecked(false);
            list.get(position).setChecked(false);
        }
        vh.position = position;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
