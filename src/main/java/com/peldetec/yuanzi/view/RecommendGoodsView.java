package com.peldetec.yuanzi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Adapter.GuessLikeAdapter;
import com.peldetec.yuanzi.Bean.RecommendGoods;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * "为你推荐" under a product: goods of the product's category (level 3, 2 or 1 and its sort id;
 * level 1 with -1 for any), a page at a time, in "guess you like" rows; the last row of the last
 * page says there is no more. The listener hears when a page has come (with the page count) or
 * failed.
 */
public class RecommendGoodsView extends LinearLayout {
    private static final int PAGE_SIZE = 10;

    private final GuessLikeAdapter adapter;
    private int productId;
    private int pageNum = 1;
    private OnRecommendGoodsListener listener;

    public RecommendGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_goods, this);
        RecyclerView list = findViewById(R.id.rv_recommend_goods);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setNestedScrollingEnabled(false);
        adapter = new GuessLikeAdapter(context);
        adapter.updata(new ArrayList<>());
        list.setAdapter(adapter);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setOnRecommendGoodsListener(OnRecommendGoodsListener listener) {
        this.listener = listener;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    /** Loads page pageNum of the goods of the category sortId at level (1 to 3). */
    public void getData(int level, int sortId) {
        final int page = pageNum;
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("level", level);
        map.put("sortId", sortId);
        map.put("pageNo", page);
        map.put("pageSize", PAGE_SIZE);
        RetrofitClient.INSTANCE.getApiService().getRecommendGoods(NetWorkUtilsKt.mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(getContext()))
                .subscribe(new MyObserver<RecommendGoods>(getContext()) {
                    @Override
                    public void onSuccess(RecommendGoods data) {
                        if (page == 1) {
                            adapter.updata(new ArrayList<>(data.list));
                        } else {
                            adapter.getList().addAll(data.list);
                        }
                        adapter.setShowRemind(data.pages <= page);
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onFinishLoadMore(page, data.pages);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onError(page, level);
                        }
                    }
                });
    }

    /**
     * Told when a page has come or failed. onItemClick is for a tap on a recommended product, which
     * the rows handle themselves (they open the product), so it is not called.
     */
    public interface OnRecommendGoodsListener {
        void onFinishLoadMore(int pageNo, int total);

        void onError(int pageNo, int recommendType);

        void onItemClick();
    }
}
