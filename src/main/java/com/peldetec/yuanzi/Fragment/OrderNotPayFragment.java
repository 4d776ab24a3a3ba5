/*
 * Lists orders of type 1 in the inherited recycler and wires three actions to each row. Tapping a
 * row or the right-hand bar button opens the detail screen for that order's id. The left-hand bar
 * button asks for confirmation and then cancels the order through the inherited cancelOrder. The
 * base class calls updateOrder and getOrderType. The adapter positions index into the inherited
 * list, so the base's list and the adapter's data must stay in the same order.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;

import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.Adapter.BaseOrderAdapter;
import com.peldetec.yuanzi.Adapter.OrderNotPayAdapter;
import com.peldetec.yuanzi.Base.BaseOrderListFragment;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.R;

import java.util.List;
import java.util.Objects;

public class OrderNotPayFragment extends BaseOrderListFragment {

    private OrderNotPayAdapter adapter;

    @Override
    protected void initView() {
        super.initView();

        // Built after super.initView; recycler and list are inherited fields used from here on.
        adapter = new OrderNotPayAdapter( getActivity());
        recycler.setAdapter( adapter);
        adapter.setOnItemClickListener(new BaseOrderAdapter.OnClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent( getActivity(), OrderDetailNotPayActivity.class);
                // The clicked position is looked up in the inherited list, not in the adapter, to
                // get the order id passed as "orderId".
                intent.putExtra( "orderId", list.get(position).getTransactionOrder().getOrderId());
                startActivity(intent);
            }
        });
        adapter.setOnOperaterBarClickListener(new BaseOrderAdapter.OnOperaterBarClick() {
            @Override
            public void onLeftClick(int position) {
                // requireNonNull throws if the fragment is no longer attached when the button is
                // tapped.
                new LcsDialog( Objects.requireNonNull( getActivity()))
                        .withStyle( R.style.Dialog_Orange)
                        .setTitle("亲，您确定要取消订单吗？")
                        .setListener(new LcsDialog.LcsSimpleListener() {
                                         @Override
                                         public void sure() {
                                             // The cancel request is sent only when the user
                                             // confirms; dismissing the dialog leaves the order
                                             // unchanged.
                                             cancelOrder(list.get(position).getTransactionOrder().getOrderId());
                                         }
                                     }
                        )
                        .show();

            }

            @Override
            public void onRightClick(int position) {
                startActivity( new Intent( getActivity(), OrderDetailNotPayActivity.class)
                        .putExtra( "orderId", list.get(position).getTransactionOrder().getOrderId()));
            }
        });
    }

    @Override
    protected void updateOrder(List<OrderListNew.OrderInfoListBean.ListBean> list) {
        // Forwards the new page of orders to the adapter's updata.
        adapter.updata( list);
    }

    @Override
    protected int getOrderType() {
        // Order type reported to the base list fragment for this tab.
        return 1;
    }
}
