/*
 * Pages through one order type's list with the shared API client. load posts orderType, pageNo and
 * pageSize to the server. A successful reply either replaces or extends list and updates the
 * current page. doFinally stops both refresh spinners whether the request succeeds or fails.
 * EventBus registration in initView is paired with unregistration in onDestroyView, so each view
 * lifetime holds one subscription.
 */
package com.peldetec.yuanzi.Base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of the user's orders of one type (getOrderType, the orders' state): page 1 on start, on
 * pull-down and when an order is submitted, changes or is reviewed ("ORDER_SUBMIT", "ORDER_NOTIFY",
 * "ORDER_REMARK"), the next page on pull-up. The shown orders are in list, in the order the
 * subclass's adapter gets them through updateOrder. cancelOrder cancels an order, then reloads.
 */
public abstract class BaseOrderListFragment extends BaseFragment {
    /**
     * Sent as pageSize with every request; the server's page count depends on it.
     */
    private static final int PAGE_SIZE = 10;

    protected RecyclerView recycler;
    /**
     * Passed whole to updateOrder and changed in place, so subclasses see one list instance
     * throughout.
     */
    protected List<OrderListNew.OrderInfoListBean.ListBean> list = new ArrayList<>();
    private SmartRefreshLayout refresh;
    /**
     * The last page loaded successfully, 0 before any load. Pull-up asks for page + 1.
     */
    private int page;

    /**
     * Receives the whole accumulated list after each successful load, not only the new page.
     */
    protected abstract void updateOrder(List<OrderListNew.OrderInfoListBean.ListBean> list);

    protected abstract int getOrderType();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        recycler = getContent().findViewById(R.id.rv);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh = getContent().findViewById(R.id.refresh);
        refresh.setOnRefreshListener(layout -> load(1));
        // If loading page 3 fails, page stays 2, so the next pull-up asks for page 3 again.
        refresh.setOnLoadMoreListener(layout -> load(page + 1));
    }

    @Override
    protected void initData() {
        load(1);
    }

    private void load(int pageNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", getOrderType());
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        RetrofitClient.INSTANCE.getApiService()
                .getOrderList(PrefTool.getString(PrefTool.TOKEN), NetWorkUtilsKt.mapToRequestBody(params))
                .compose(RxHelper.observableIO2Main(this))
                .doFinally(() -> {
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                })
                .subscribe(new MyObserver<OrderListNew>(this) {
                    @Override
                    public void onSuccess(OrderListNew data) {
                        // Updated only on success, which keeps page matching what list actually
                        // holds.
                        page = pageNo;
                        // Page 1 replaces the list (start, pull-down, events, cancel). Any later
                        // page appends to it.
                        if (pageNo == 1) {
                            list.clear();
                        }
                        list.addAll(data.getOrderInfoList().getList());
                        // Example: pages 3 and pageNo 3 gives true, so pull-up stops. pageNo 1
                        // with pages 3 gives false, so it is enabled again. With no orders, pages
                        // 0 also gives true.
                        refresh.setNoMoreData(pageNo >= data.getOrderInfoList().getPages());
                        updateOrder(list);
                    }
                });
    }

    /**
     * Sends {"orderId": orderId}. On success it reloads from page 1, so the cancelled order's new
     * state shows and paging restarts.
     */
    protected void cancelOrder(String orderId) {
        RetrofitClient.INSTANCE.getApiService()
                .cancelOrder(PrefTool.getString(PrefTool.TOKEN), NetWorkUtilsKt.mapToRequestBody(Collections.singletonMap("orderId", orderId)))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        toast(getString(R.string.order_cancelled));
                        load(1);
                    }
                });
    }

    /**
     * Delivered on the main thread because load touches the refresh layout. Any other String event
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("ORDER_SUBMIT".equals(event) || "ORDER_NOTIFY".equals(event) || "ORDER_REMARK".equals(event)) {
            load(1);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes away, so no event can reach a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
