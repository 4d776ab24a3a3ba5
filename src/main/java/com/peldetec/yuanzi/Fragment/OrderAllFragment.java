/*
 * Shows the list of all the user's orders (order type 0), built on BaseOrderListFragment, which
 * supplies recycler and list and passes rows to updateOrder. Tapping a row opens
 * OrderDetailNotPayActivity with that order's id. The row's right-hand button opens
 * RemarkSelectActivity with the same id, and the left one does nothing here.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;

import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.Adapter.BaseOrderAdapter;
import com.peldetec.yuanzi.Adapter.OrderAllAdapter;
import com.peldetec.yuanzi.Base.BaseOrderListFragment;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.RemarkSelectActivity;

import java.util.List;

/**
 * All the user's orders (type 0). A row opens the order page; its 评价 opens the order's items to
 * review.
 */
public class OrderAllFragment extends BaseOrderListFragment {

    private OrderAllAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        adapter = new OrderAllAdapter(getActivity());
        recycler.setAdapter(adapter);
        // Both listeners index the base class's list by adapter position, so it must hold the rows
        // the adapter shows.
        adapter.setOnItemClickListener(position -> startActivity(new Intent(getActivity(), OrderDetailNotPayActivity.class)
                .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId())));
        adapter.setOnOperaterBarClickListener(new BaseOrderAdapter.OnOperaterBarClick() {
            @Override
            public void onLeftClick(int position) {
            }

            @Override
            public void onRightClick(int position) {
                startActivity(new Intent(getActivity(), RemarkSelectActivity.class)
                        .putExtra("orderId", list.get(position).getTransactionOrder().getOrderId()));
            }
        });
    }

    @Override
    protected void updateOrder(List<OrderListNew.OrderInfoListBean.ListBean> list) {
        adapter.updata(list);
    }

    @Override
    protected int getOrderType() {
        return 0;
    }
}
