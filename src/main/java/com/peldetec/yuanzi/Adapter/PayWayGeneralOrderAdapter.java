package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldetec.yuanzi.Bean.PayTypeOrder;
import com.peldetec.yuanzi.R;

/**
 * The pay centre's list of pay methods: PayWayOrderAdapter's rows, for every type of the general
 * list (3 balance, 1, 2, 8, 9, 10, 12, 15, 16). A row shows the method's description under its
 * name, the balance row a deduction label when coins were deducted, the Yee row (8) the 好物聚 tag
 * while it is on.
 */
public class PayWayGeneralOrderAdapter extends PayWayOrderAdapter {

    private OnCheckedkListener onCheckedkListener;

    private boolean showHWJTag = true;

    public PayWayGeneralOrderAdapter(Context context, boolean isSelectDeduct) {
        super(context, isSelectDeduct);
    }

    public void setOnCheckedkListener(OnCheckedkListener onCheckedkListener) {
        this.onCheckedkListener = onCheckedkListener;
    }

    public void setShowHWJTag(boolean showHWJTag) {
        this.showHWJTag = showHWJTag;
        notifyDataSetChanged();
    }

    /**
     * -1 keeps the row the list itself marks checked (as the pay centre marks its first one) and
     * reports it to the checked listener; another position checks that row.
     */
    @Override
    public void setCheckPosition(int position) {
        if (position == -1 && list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    position = i;
                    if (onCheckedkListener != null) {
                        onCheckedkListener.onChecked(i);
                    }
                    break;
                }
            }
        }
        super.setCheckPosition(position);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        super.onBindDataViewHolder(holder, position);
        PayTypeOrder.PayTypeBean bean = list.get(position);
        holder.setVisibility(true);
        switch (bean.getPayType()) {
            case 3:
                holder.ivIcon.setImageResource(R.mipmap.icon_balance_pay);
                break;
            case 9:
                holder.ivIcon.setImageResource(R.mipmap.icon_alipay);
                break;
            case 10:
                holder.ivIcon.setImageResource(R.mipmap.icon_wxpay);
                break;
            case 15:
            case 16:
                holder.ivIcon.setImageResource(R.mipmap.icon_adapay);
                break;
            default:
                break;
        }
        holder.tvQuarelixHint.setText(bean.getDes());
        holder.tvQuarelixHint.setVisibility(TextUtils.isEmpty(bean.getDes()) ? View.GONE : View.VISIBLE);
        holder.tvDiscount.setVisibility(bean.getPayType() == 3 && isSelectDeduct ? View.VISIBLE : View.GONE);
        holder.recommendView.setVisibility(bean.getPayType() == 8 && showHWJTag ? View.VISIBLE : View.GONE);
    }

    /** Told which row the list itself has checked. */
    public interface OnCheckedkListener {
        void onChecked(int position);
    }
}
