/*
 * Lists the items of one order, taken from the intent extra "orderId", for the user to review.
 * initData posts the order id and stores the returned items both in list and in the adapter. A
 * review tap opens RemarkWriteActivity with the whole list and the tapped position. The activity
 * listens on EventBus from initView until onDestroy. An ORDER_REMARK or PRODUCT_REMARK message
 * makes it load the items again, so their state is current after a review.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Adapter.RemarkSelectAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * The items of an order (extra "orderId") to review: each with 评价 while it awaits a review and
 * 追评 once reviewed, which opens RemarkWriteActivity on it. The items load again after a review.
 */
public class RemarkSelectActivity extends BaseActivity {

    private RemarkSelectAdapter adapter;
    /**
     * Replaced rather than filled on each load. The click handler reads the field at tap time, so
     * it always passes the latest loaded list.
     */
    private List<OrderItem.ListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(yuanzi.world.com.R.id.tv_title)).setText(R.string.remark_select_title);
        findViewById(yuanzi.world.com.R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView rv = findViewById(yuanzi.world.com.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemarkSelectAdapter(this);
        rv.setAdapter(adapter);
        // isAppend is not passed on; the write screen receives the whole list as a Serializable
        // extra together with the tapped position.
        adapter.setOnRemarkClickListener((position, isAppend) -> startActivity(new Intent(this, RemarkWriteActivity.class)
                .putExtra("orderItem", (Serializable) list)
                .putExtra("position", position)));
        // Registered after the adapter is set, because an event calls initData, which updates it;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        RetrofitClient.INSTANCE.getApiService().getOrderItem(PrefTool.getString("token"),
                NetWorkUtilsKt.mapToRequestBody(Collections.singletonMap("orderId", getIntent().getStringExtra("orderId"))))
                .enqueue(new DataCallBack<BaseBean<OrderItem>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<OrderItem>> response) {
                        list = response.body().getData().getList();
                        adapter.upData(list);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Any other string posted on the bus is ignored here.
        if ("ORDER_REMARK".equals(message) || "PRODUCT_REMARK".equals(message)) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching the finishing
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
