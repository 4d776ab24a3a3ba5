/*
 * Loads one order by "orderId" and shows it. initView reads the id, registers with EventBus, and
 * sets up the item list and the cancel and pay buttons. initData posts getOrderDetail with the
 * token and an {orderId} body; onSuccess keeps the order, fills the views and shows the bottom bar
 * only for status 1. The item-review and pay handlers read the order that onSuccess keeps. Cancel
 * goes through a confirm dialog to cancelOrder, whose success toasts, posts "ORDER_NOTIFY" and
 * closes. Any "ORDER_REMARK" string on the bus reruns initData; onDestroy unregisters.
 */
package com.peldetec.yuanzi.Activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Adapter.OrderDetailCommodityAdapter;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.ExpressSelectActivity;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.RemarkWriteActivity;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.Collections;

/**
 * An order ("orderId") in full: address, items with their states (OrderDetailCommodityAdapter; a
 * product opens its page, 查看物流 the order's logistics, 评价 and 追评 the item's review), amounts,
 * number and time. While it is
 * unpaid the bottom bar cancels it (after a confirm; then "ORDER_NOTIFY") or pays it in the pay
 * centre. A review written from it ("ORDER_REMARK") reloads the order.
 */
public class OrderDetailNotPayActivity extends BaseActivity {

    /**
     * Read once from the intent. It is sent in every request body and passed on to the logistics,
     * review and pay screens.
     */
    private String orderId;
    /**
     * The order from the latest detail response, replaced on every successful initData, so after a
     * review reload the item states are current.
     */
    private OrderDetail.OrderBean order;
    private OrderDetailCommodityAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_not_pay;
    }

    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("orderId");
        // Registered here and unregistered in onDestroy. onMessageEvent runs on the main thread
        // because of its ThreadMode.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.order_detail);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; onSuccess fills it with the order's items.
        adapter = new OrderDetailCommodityAdapter(null);
        // A product tap routes to "/mall/commodity" with the product id as the int extra "id".
        adapter.setOpenProductListener(productId -> ARouter.getInstance().build("/mall/commodity").withInt("id", productId).navigation());
        // Only these two child views reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.btn_middle, R.id.btn_right);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The middle button opens logistics for the whole order, whichever item it was on.
            if (view.getId() == R.id.btn_middle) {
                startActivity(new Intent(this, ExpressSelectActivity.class).putExtra("orderId", orderId));
            } else if (order.getOrderItemList().get(position).getOrderStatus() != 7) {
                // 评价 or 追评 (state 7's 确认收货 has no call)
                startActivity(new Intent(this, RemarkWriteActivity.class)
                        .putExtra("orderItem", (Serializable) order.getOrderItemList())
                        .putExtra("position", position)
                        .putExtra("orderId", orderId));
            }
        });
        rv.setAdapter(adapter);
        // Only the dialog's sure() is overridden, and it calls cancelOrder; any other way of
        // closing the dialog sends nothing.
        findViewById(R.id.btn_cancel).setOnClickListener(v -> new LcsDialog(this)
                .withStyle(R.style.Dialog_Orange)
                .setTitle("亲，您确定要取消订单吗？")
                .setListener(new LcsDialog.LcsSimpleListener() {
                    @Override
                    public void sure() {
                        cancelOrder();
                    }
                })
                .show());
        // The pay centre gets the order id, the order amount, payDiscountQuarelix and the
        // discount, the last under the key "deductAtosCount".
        findViewById(R.id.btn_pay).setOnClickListener(v -> startActivity(new Intent(this, PayCenterActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("money", order.getOrderAmount())
                .putExtra("payDiscountQuarelix", order.getPayDiscountQuarelix())
                .putExtra("deductAtosCount", order.getDiscount())));
    }

    @Override
    protected void initData() {
        // The same request serves the first load and every reload after an "ORDER_REMARK" event.
        RetrofitClient.INSTANCE.getApiService()
                .getOrderDetail(PrefTool.getString(PrefTool.TOKEN), body())
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OrderDetail>(this) {
                    @Override
                    public void onSuccess(OrderDetail data) {
                        order = data.getOrder();
                        // Consignee name and mobile are joined with two spaces.
                        setText(findViewById(R.id.tv_consignee), order.getConsigneeName() + "  " + order.getConsigneeMobile());
                        setText(findViewById(R.id.tv_address), order.getConsigneeAddress());
                        adapter.setList(order.getOrderItemList());
                        setText(findViewById(R.id.tv_product_amount), getString(R.string.order_product_amount, order.getProductAmount()));
                        setText(findViewById(R.id.tv_freight), getString(R.string.order_freight, order.getFreight()));
                        // Only the discount goes through formatQuarelix first; the other amounts
                        // go into their strings as they are.
                        setText(findViewById(R.id.tv_discount), getString(R.string.order_discount, StringUtilsKt.formatQuarelix(order.getDiscount())));
                        setText(findViewById(R.id.tv_order_amount), getString(R.string.order_amount, order.getOrderAmount()));
                        setText(findViewById(R.id.tv_order_id), getString(R.string.order_id, order.getOrderId()));
                        setText(findViewById(R.id.tv_create_time), getString(R.string.order_create_time, order.getCreateTime()));
                        // The cancel-and-pay bar shows only for status 1; any other status hides
                        // it.
                        setVisible(R.id.ll_bottom, order.getOrderStatus() == 1);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if ("ORDER_REMARK".equals(message)) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super ends delivery; otherwise the default bus would keep the
        // destroyed activity and still call onMessageEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private okhttp3.RequestBody body() {
        // A one-key map {orderId} turned into the request body; both the detail and the cancel
        // requests send it.
        return NetWorkUtilsKt.mapToRequestBody(Collections.singletonMap("orderId", orderId));
    }

    private void cancelOrder() {
        RetrofitClient.INSTANCE.getApiService()
                .cancelOrder(PrefTool.getString(PrefTool.TOKEN), body())
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        toast(getString(R.string.order_cancelled));
                        // Posted as a plain String on the default bus before the screen closes.
                        EventBus.getDefault().post("ORDER_NOTIFY");
                        finish();
                    }
                });
    }
}
