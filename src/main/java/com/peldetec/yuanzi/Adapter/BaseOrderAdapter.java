package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.mall.util.DeviceUtils;

import java.util.List;

/**
 * The rows of an order list: the order's state, its goods (OrderCommodityAdapter: one item in
 * full, several as up to three covers in a line), the amount and two action buttons. A subclass
 * gives the state text and the buttons' words (for the list, or for each order); a tap on the row
 * or its goods reports onItemClick, the buttons onLeftClick and onRightClick, each with the row's
 * position.
 */
public abstract class BaseOrderAdapter extends RecyclerView.Adapter<BaseOrderAdapter.ViewHolder> {

    public interface OnClick {
        void onItemClick(int position);
    }

    public interface OnOperaterBarClick {
        void onLeftClick(int position);

        void onRightClick(int position);
    }

    private final Context context;
    private final int statusText;
    private final int leftText;
    private final int rightText;
    private List<OrderListNew.OrderInfoListBean.ListBean> list;
    private OnClick onClick;
    private OnOperaterBarClick onOperaterBarClick;

    protected BaseOrderAdapter(Context context, int statusText, int leftText, int rightText) {
        this.context = context;
        this.statusText = statusText;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public void setOnItemClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    public void setOnOperaterBarClickListener(OnOperaterBarClick onOperaterBarClick) {
        this.onOperaterBarClick = onOperaterBarClick;
    }

    /** The order's state; by default the list's. */
    protected int statusText(OrderListNew.OrderInfoListBean.ListBean order) {
        return statusText;
    }

    /** The words of the order's right button, 0 for none; by default the list's. */
    protected int rightText(OrderListNew.OrderInfoListBean.ListBean order) {
        return rightText;
    }

    public void updata(List<OrderListNew.OrderInfoListBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderListNew.OrderInfoListBean.ListBean order = list.get(position);
        holder.tvStatus.setText(statusText(order));
        showButton(holder.btnLeft, leftText);
        showButton(holder.btnRight, rightText(order));
        holder.tvAmount.setText(context.getString(R.string.order_amount, order.getTransactionOrder().getOrderAmount()));
        boolean multi = order.getOrderItems().size() > 1;
        holder.rvCommodity.setLayoutManager(new LinearLayoutManager(context, multi ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        holder.commodityAdapter.updata(order, DeviceUtils.dip2px(context, 80));
        holder.itemView.setOnClickListener(v -> onClick.onItemClick(holder.getAdapterPosition()));
        holder.commodityAdapter.setOnItemClick((v, i) -> onClick.onItemClick(holder.getAdapterPosition()));
        holder.btnLeft.setOnClickListener(v -> onOperaterBarClick.onLeftClick(holder.getAdapterPosition()));
        holder.btnRight.setOnClickListener(v -> onOperaterBarClick.onRightClick(holder.getAdapterPosition()));
    }

    /** Shows the button with its words, or hides it for 0. */
    private static void showButton(TextView button, int text) {
        button.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        if (text != 0) {
            button.setText(text);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvStatus;
        final RecyclerView rvCommodity;
        final TextView tvAmount;
        final TextView btnLeft;
        final TextView btnRight;
        final OrderCommodityAdapter commodityAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_order_status);
            rvCommodity = itemView.findViewById(R.id.rv_commodity);
            tvAmount = itemView.findViewById(R.id.tv_order_amount);
            btnLeft = itemView.findViewById(R.id.btn_left);
            btnRight = itemView.findViewById(R.id.btn_right);
            commodityAdapter = new OrderCommodityAdapter(itemView.getContext());
            rvCommodity.setAdapter(commodityAdapter);
        }
    }
}
