package com.peldetec.yuanzi;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.peldetec.yuanzi.Adapter.RemarkProductAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * The reviews of a product (extra "id"): its title and back, and the reviews in RemarkProductAdapter
 * rows, a page at a time as the list scrolls to its end; a review's picture opens the pictures.
 */
public class ProductRemarkActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;

    private final RemarkProductAdapter adapter = new RemarkProductAdapter();
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(yuanzi.world.com.R.id.tv_title)).setText(R.string.product_remark_title);
        findViewById(yuanzi.world.com.R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView rv = findViewById(yuanzi.world.com.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setProductId(getIntent().getIntExtra("id", 0));
        adapter.setOnRemarkPicListener((imgs, index) -> ImagePreview.getInstance()
                .setContext(this).setImageList(imgs).setIndex(index).start());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNum++;
            initData();
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", getIntent().getIntExtra("id", 0));
        map.put("queryCondition", 0);
        map.put("pageNum", pageNum);
        map.put("pageSize", PAGE_SIZE);
        RetrofitClient.INSTANCE.getApiService().getProductRemark(PrefTool.getString("token"), NetWorkUtilsKt.mapToRequestBody(map))
                .enqueue(new DataCallBack<BaseBean<RemarkProduct>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<RemarkProduct>> response) {
                        RemarkProduct.EvaluateListBean page = response.body().getData().getEvaluateList();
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
}
