package com.peldetec.yuanzi;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * The reviews of a product (extra "id"): its title and back, and the reviews the server returns,
 * one line each (reviewer and text). The full review rows come with the reviews area.
 */
public class ProductRemarkActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_remark;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(yuanzi.world.com.R.id.tv_title)).setText(R.string.product_remark_title);
        findViewById(yuanzi.world.com.R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", getIntent().getIntExtra("id", 0));
        map.put("queryCondition", 0);
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        RetrofitClient.INSTANCE.getApiService().getProductRemark(PrefTool.getString("token"), NetWorkUtilsKt.mapToRequestBody(map))
                .enqueue(new DataCallBack<BaseBean<RemarkProduct>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<RemarkProduct>> response) {
                        List<String> lines = new ArrayList<>();
                        for (RemarkProduct.EvaluateListBean.ListBean remark : response.body().getData().getEvaluateList().getList()) {
                            lines.add(remark.getUserName() + "：" + remark.getEvaluate());
                        }
                        ((ListView) findViewById(R.id.lv_remark)).setAdapter(new ArrayAdapter<>(ProductRemarkActivity.this, R.layout.item_remark_line, lines));
                    }
                });
    }
}
