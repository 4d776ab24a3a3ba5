/*
 * Lists the user's delivery addresses and, when opened with the boolean extra "select", lets a
 * tapped address be returned to the caller. initView reads the intent extras. initData sets up the
 * list and loads it. getAddress then fetches the addresses with the saved token and any goods ids,
 * fills the adapter and shows how many slots remain. The list reloads whenever an "ADDRESS" string
 * event arrives on the EventBus, which is registered in initData and unregistered in onDestroy.
 * Adding stops at 10 addresses.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetec.yuanzi.Adapter.AddressAdapter;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.ExpandActivityKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的地址
 */
@Route(path = "/app/MyAddress")
public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.rv_real_name)
    RecyclerView recycle;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds the last loaded addresses. It starts empty so the add-button limit check works before
     * the first response arrives.
     */
    private List<AddressList.ConsigneeListBean> list;
    private AddressAdapter adapter;
    /**
     * True only when the caller passed "select"; in that case an item tap listener is attached
     * after each successful load.
     */
    private boolean isSelect = false;
    private ArrayList<Integer> mGoodsIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initView() {
        tvTitle.setText("收货地址");
        tvTitle.setVisibility(View.VISIBLE);
        list = new ArrayList<>();

        adapter = new AddressAdapter(this);

        isSelect = getIntent().getBooleanExtra("select", false);
        // If the extra is missing or is not an ArrayList, mGoodsIds stays null and is passed on as
        // null to getParamsAddress.
        if (getIntent().getSerializableExtra("goods_ids") instanceof ArrayList){
            mGoodsIds = (ArrayList)getIntent().getSerializableExtra("goods_ids");
        }
    }

    @Override
    protected void initData() {

        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap above every row, including the first.
                outRect.top = ViewUtils.dp2px(10,MyAddressActivity.this);
            }
        });
        recycle.setAdapter(adapter);
        getAddress();

        EventBus.getDefault().register(this);
    }

    /**
     * 获取地址列表
     */
    private void getAddress() {
        RetrofitClient.INSTANCE.getApiService()
                .getAddress(PrefTool.getString("token"), ExpandActivityKt.getParamsAddress(mGoodsIds))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<AddressList>(this) {
                    @Override
                    public void onSuccess(AddressList addressList) {
                        list = addressList.getConsigneeList();
                        adapter.updata(list);
                        // Shows used and remaining slots out of 10. For example, 3 addresses shows
                        // 3 created and 7 still allowed.
                        tvSurplus.setText("您已经创建" + list.size() + "个地址还可以创建" + (10 - list.size()) + "个");
                        if (isSelect) {
                            setItemClickListener();
                        }
                    }

                });

    }

    private void setItemClickListener() {

        adapter.setOnItemClick((view, position) -> {
            // Only addresses whose isDeliver() is true can be picked, and taps on other rows do
            // nothing. The "position" extra carries the address bean itself, not its index.
            if (adapter.list.get(position).isDeliver()) {
                setResult(RESULT_OK, new Intent().putExtra("position", adapter.list.get(position)));
                finish();
            }
        });
    }

    @OnClick({R.id.bt_add, yuanzi.world.com.R.id.iv_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.bt_add:
                // A list of exactly 10 blocks adding, which matches the limit shown in tvSurplus.
                if (list.size() == 10) {
                    toast("最多只能添加10个地址哦!");
                } else {
                    AddAddressActivity.start(this);
                }
                break;

            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Other messages are ignored; "ADDRESS" reloads the list so the rows and count reflect
        // changes made on other screens.
        switch (msg) {
            case "ADDRESS":
                getAddress();
                break;
        }
    }
}
