/*
 * Lists certification ways with a checkbox on each row and keeps at most one selected, by index.
 * The index lives in checkPosition and is mirrored into each bean's checked flag, by
 * setCheckPosition for the whole list and by binding for visible rows. getCheckType then reads the
 * mode of the flagged bean. A list must be supplied through updata before any row is bound.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetec.yuanzi.Bean.IdentificationWay;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class IdentificationWayOrderAdapter extends BaseAdapter<String, IdentificationWayOrderAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<IdentificationWay.ListCertificationBean> list;
    /**
     * Starts at 0, so the first row is selected until setCheckPosition changes it.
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

    public IdentificationWayOrderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void updata(List<IdentificationWay.ListCertificationBean> list) {
        // Keeps the caller's list without resetting anything. Until rows bind or setCheckPosition
        // runs, getCheckType sees whatever checked flags the new beans already carry.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Flags every bean at once, so getCheckType is right for rows off screen too.
     */
    public void setCheckPosition(int position) {
        checkPosition = position;
        // An index outside the list clears every flag. For example, -1 makes getCheckType return
        // -1.
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).setChecked(i == position);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the mode of the first bean flagged as checked, or -1 for an empty list or no flag.
     * The flags are written by setCheckPosition and during binding.
     */
    public int getCheckType() {
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                return list.get(i).getMode();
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
        vh.tvExplain.setText(list.get(position).getExplains());
        // Modes 1 to 4 each get a fixed name. Other modes set no name, so the text stays as the
        // holder last had it.
        switch (list.get(position).getMode()) {
            case 1:
                vh.tvName.setText("刷脸认证");
                break;
            case 2:
                vh.tvName.setText("身份证认证");
                break;
            case 3:
                vh.tvName.setText("护照认证");
                break;
            case 4:
                vh.tvName.setText("银行卡认证");
                break;
            default:
        }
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
