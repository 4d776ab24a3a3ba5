/*
 * Shows the items of one order and lets the user open the shipping view for one of them. initView
 * sets up the list and reads the order id from the launching intent. initData posts that id as
 * JSON, together with the saved token. On success, the items go both to the adapter and to the
 * list field. A tap on a row looks up its item in that field and starts ExpressActivity with the
 * item's newOrderItemId.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Adapter.ExpressSelectAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class ExpressSelectActivity extends BaseActivity {

    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;
    @BindView(yuanzi.world.com.R.id.rv)
    RecyclerView rv;
    private ExpressSelectAdapter adapter;
    private String orderId;
    /**
     * Mirrors the rows the adapter shows. It stays null until the request succeeds, and the click
     * handler indexes into it by row position.
     */
    private List<OrderItem.ListBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView() {
        tvTitle.setText("物流信息");
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ExpressSelectAdapter(getApplicationContext());
        rv.setAdapter(adapter);
        // Expects the launching intent to carry the order id as a string extra named "orderId".
        orderId = getIntent().getExtras().getString("orderId");
        // v is used as an index into list, so rows and list entries must stay in the same order.
        adapter.setOnExpressClickListener(v -> {
            startActivity(new Intent(this, ExpressActivity.class).putExtra("orderItemId", list.get(v).getNewOrderItemId()));
        });
    }

    @Override
    protected void initData() {
        getOrderItem();
    }

    private void getOrderItem() {
        // Wrapping the map in a JSONObject yields the request body, e.g. orderId "123" gives
        // {"orderId":"123"}.
        Map map = new HashMap();
        map.put("orderId", orderId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // The stored "token" preference is passed as the first argument of getOrderItem.
        // DataCallBack calls succeed with the response, and any other outcome is left to it.
        RetrofitClient.INSTANCE.getApiService().getOrderItem(PrefTool.getString("token"), body).enqueue(new DataCallBack<BaseBean<OrderItem>>(getApplicationContext()) {
            @Override
            protected void succeed(Response<BaseBean<OrderItem>> response) {
                // The adapter and the list field receive the same list, so a tapped position
                // always maps to the item drawn in that row.
                adapter.upData(response.body().getData().getList());
                list = response.body().getData().getList();
            }
        });
    }

    /**
     * The back arrow closes this screen and returns to whatever launched it.
     */
    @OnClick(yuanzi.world.com.R.id.iv_back)
    public void onViewClick(View view) {
        finish();
    }
}
