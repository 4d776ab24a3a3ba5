package com.peldetec.yuanzi;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.peldetec.yuanzi.Adapter.RemarkedAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.MyRemark;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * The user's reviews in RemarkedAdapter rows, a page at a time as the list scrolls to its end: a
 * review without follow-up offers 追评 and one that may still change offers 修改, each opening
 * RemarkWriteActivity on it; a picture opens the pictures. The list loads again after a review.
 */
public class MyRemarkActivity extends BaseActivity {
    private static final int PAGE_SIZE = 10;

    private final RemarkedAdapter adapter = new RemarkedAdapter();
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(yuanzi.world.com.R.id.tv_title)).setText(R.string.my_remark_title);
        findViewById(yuanzi.world.com.R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView rv = findViewById(yuanzi.world.com.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnRemarkPicListener((imgs, index) -> ImagePreview.getInstance()
                .setContext(this).setImageList(imgs).setIndex(index).start());
        adapter.addChildClickViewIds(R.id.btn_append_remark, R.id.tv_change_remark);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MyRemark.EvaluateListBean.ListBean item = adapter.getItem(position);
            Intent intent = new Intent(this, RemarkWriteActivity.class)
                    .putExtra("evaluateId", item.getEvaluateId())
                    .putExtra("data", item);
            if (view.getId() == R.id.btn_append_remark) {
                intent.putExtra("type", "append");
            } else {
                intent.putExtra("isChange", "1")
                        .putExtra("orderId", item.getOrderId())
                        .putExtra("newOrderItemId", item.getNewOrderItemId());
            }
            startActivity(intent);
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNum++;
            initData();
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", PAGE_SIZE);
        RetrofitClient.INSTANCE.getApiService().getMyRemark(PrefTool.getString("token"), NetWorkUtilsKt.mapToRequestBody(map))
                .enqueue(new DataCallBack<BaseBean<MyRemark>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<MyRemark>> response) {
                        MyRemark.EvaluateListBean page = response.body().getData().getEvaluateList();
                        if (pageNum == 1) {
                            adapter.setList(page.getList());
                        } else {
                            adapter.addData(page.getList());
                        }
                        if (adapter.getData().size() >= page.getTotal()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if ("ORDER_REMARK".equals(message) || "PRODUCT_REMARK".equals(message)) {
            pageNum = 1;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
