/*
 * Lists payment options and keeps track of which one is checked. updata() supplies the options,
 * and setCheckPosition() picks a row index. Binding a row copies that choice onto both the row's
 * checkbox and the option's checked flag. getCheckType() and getCheckName() read the first option
 * whose flag is set. Options whose type is not one of the four handled values are collapsed to
 * zero size instead of being removed from the list.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetec.yuanzi.Bean.PayTypeOrder;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

/**
 * 选择支付方式的adapter
 */

public class PayWayOrderAdapter extends BaseAdapter<String, PayWayOrderAdapter.ViewHolder> {

    protected List<PayTypeOrder.PayTypeBean> list;

    /**
     * -1 means no row is chosen; any index outside the list has the same effect.
     */
    protected int checkPosition = -1;

    private LayoutInflater inflater;

    protected Context context;

    private OnClickListener onClickListener;

    protected boolean isSelectDeduct;

    public PayWayOrderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public PayWayOrderAdapter(Context context,boolean isSelectDeduct){
        this(context);
        this.isSelectDeduct=isSelectDeduct;
    }

    public void updata(List<PayTypeOrder.PayTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The options' checked flags change only when rows are bound after this refresh. A query made
     * before binding therefore still returns the old choice, and rows that never get bound keep
     * their old flag.
     */
    public void setCheckPosition(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the pay type of the first checked option, or -1 for a null or empty list or when
     * none is checked. For options of types [1, 2] with checkPosition 1, once bound, this returns
     * 2.
     */
    public int getCheckType(){
        if(list==null||list.size()==0){
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).isChecked()){
                return list.get(i).getPayType();
            }
        }
        return -1;
    }
    /**
     * Like getCheckType() but returns the option's text, with "" instead of -1 when there is
     * nothing to return.
     */
    public String getCheckName(){
        if(list==null){
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).isChecked()){
                return list.get(i).getPayText();
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        if(list == null){
            return 0;
        }else{
            return list.size();
        }
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pay_way, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).getPayText());
        // Resolves the theme's selectableItemBackground to a resource id and recycles the
        // TypedArray at once. If the attribute is not found, 0 is used.
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};
        TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs);
        int backgroundResource=typedArray.getResourceId(0,0);
        typedArray.recycle();
        // Types 8, 1, 2 and 12 each show the row with its own icon and the themed background, and
        // hide the hint and discount labels. Any other type hides the whole row.
        switch (list.get(position).getPayType()){
            case 8:
                holder.setVisibility(true);
                holder.clItem.setBackgroundResource(backgroundResource);
                holder.ivIcon.setImageResource(R.mipmap.icon_ebao_pay);
                holder.tvQuarelixHint.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                break;
            case 1:
                holder.setVisibility(true);
                holder.clItem.setBackgroundResource(backgroundResource);
                holder.ivIcon.setImageResource(R.mipmap.icon_wxpay);
                holder.tvQuarelixHint.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                break;
            case 2:
                holder.setVisibility(true);
                holder.clItem.setBackgroundResource(backgroundResource);
                holder.ivIcon.setImageResource(R.mipmap.icon_alipay);
                holder.tvQuarelixHint.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                break;
            case 12:
                holder.setVisibility(true);
                holder.clItem.setBackgroundResource(backgroundResource);
                holder.ivIcon.setImageResource(R.mipmap.ic_qcode);
                holder.tvQuarelixHint.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                break;
            default:holder.setVisibility(false);
                break;
        }
        // Runs for hidden rows too, so the checked flag of every bound option follows
        // checkPosition.
        if (position == checkPosition) {
            holder.cb.setChecked(true);
            list.get(position).setChecked(true);
        } else {
            holder.cb.setChecked(false);
            list.get(position).setChecked(false);
        }
        // The holder records the position it was last bound to.
        holder.position = position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_item)
        ConstraintLayout clItem;
        @BindView(R.id.cb)
        CheckBox cb;
        @BindView(yuanzi.world.com.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_quarelix_hint)
        TextView tvQuarelixHint;
        @BindView(R.id.lb_discount)
        TextView tvDiscount;
        @BindView(R.id.recommend_view)
        TextView recommendView;

        int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Hiding only the view would still leave its slot in the list, so hidden rows are also
         * given a width and height of 0. Because holders are reused, the visible branch must
         * restore WRAP_CONTENT and MATCH_PARENT, or a row that was hidden before would stay
         * collapsed.
         */
        public void setVisibility(boolean isVisible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams)itemView.getLayoutParams();
            if (isVisible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // The changed parameters take effect only once they are set back on the view.
            itemView.setLayoutParams(param);
        }

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives a row position; setOnClickListener() stores the implementation.
     */
    public interface OnClickListener {
        void onClick(int position);
    }
}
