/*
 * Lists the items of an order so the user can pick one to review. upData replaces the list and
 * redraws every row. Each row shows the product image, name, price, quantity and attributes, and
 * its button follows the item's evaluate status. A button tap reports the row position, and
 * whether the review is a follow-up, to the OnRemarkClick listener.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.util.List;

public class RemarkSelectAdapter extends BaseAdapter<String, RemarkSelectAdapter.TraceViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private List<OrderItem.ListBean> mList;
    private OnRemarkClick onRemarkClick;

    public RemarkSelectAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * notifyDataSetChanged redraws every row, because the adapter is not told which items changed.
     */
    public void upData(List<OrderItem.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Until upData is called the list is null, and the adapter reports zero rows instead of
        // throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TraceViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new TraceViewHolder(inflater.inflate(R.layout.item_remark_select, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(TraceViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getProductName());
        Glide.with(mContext).load(mList.get(position).getProductImg()).into(holder.ivCover);
        // The price gets a yuan sign in front and the quantity an "x", so a quantity of 2 shows as
        // "x2".
        holder.tvPrice.setText("¥" + mList.get(position).getSkuPrice());
        holder.tvNumber.setText("x" + mList.get(position).getProductNum());
        holder.tvAttr.setText(mList.get(position).getProductAttrValue());

        // Status 8 labels the button "评价" (review) and status 9 labels it "追评" (follow-up review);
        // any other status hides the button.
        int evaluateStatus = mList.get(position).getEvaluateStatus();
        if (evaluateStatus == 8) {
            holder.btnRemark.setVisibility(View.VISIBLE);
            holder.btnRemark.setText("评价");
        } else if (evaluateStatus == 9) {
            holder.btnRemark.setVisibility(View.VISIBLE);
            holder.btnRemark.setText("追评");
        } else {
            holder.btnRemark.setVisibility(View.GONE);
        }

        // isAppend is true only for status 9. The listener field is read at tap time, so a
        // listener set after binding still works, and a null listener ignores the tap.
        holder.btnRemark.setOnClickListener(v -> {
            if (onRemarkClick != null) {
                onRemarkClick.onRemarkClick(position, evaluateStatus == 9);
            }
        });

    }

    public void setOnRemarkClickListener(OnRemarkClick onRemarkClick) {
        this.onRemarkClick = onRemarkClick;
    }

    public interface OnRemarkClick {
        void onRemarkClick(int position, boolean isAppend);
    }

    /**
     * Row holder whose six view fields ButterKnife fills in the constructor, through the binding
     * class made for this holder.
     */
    public class TraceViewHolder extends RecyclerView.ViewHolder {
        @BindView(yuanzi.world.com.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(yuanzi.world.com.R.id.tv_name)
        TextView tvName;
        @BindView(yuanzi.world.com.R.id.tv_attr)
        TextView tvAttr;
        @BindView(yuanzi.world.com.R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.btn_remark)
        Button btnRemark;

        public TraceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
