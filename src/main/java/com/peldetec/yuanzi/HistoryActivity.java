/*
 * Shows the user's browsing history in pages from getHistoryList, reusing the favourites layout
 * with the layout switch hidden. load(1) replaces the adapter's data and later pages are appended.
 * The scroll listener asks for page + 1 when the list reaches its bottom, no request is running
 * and page < pages. Rows of type 1 are left out of checking, select-all and delete. Other rows
 * carry a check status of -1 (unchecked) or 1 (checked) in edit mode and 0 outside it. A
 * successful delete reloads from page 1.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldetec.yuanzi.Adapter.HistoryAdapter;
import com.peldetec.yuanzi.Bean.MallHistory;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My browsing history: the viewed goods by day, newest first, a page more each time the list is
 * scrolled to its end; a tap opens the product. Edit mode as in the favourites: check rows (or
 * all), delete the checked ones.
 */
public class HistoryActivity extends BaseActivity {
    /**
     * The number of rows asked for per request. The total page count comes back from the server.
     */
    private static final int PAGE_SIZE = 10;

    private RecyclerView recycle;
    private TextView tvRight;
    private CheckBox cbAll;
    private HistoryAdapter adapter;
    private boolean editing;
    /**
     * True from the start of a request until doFinally runs, so scroll events cannot start a
     * second request.
     */
    private boolean loading;
    /**
     * page is the last page loaded successfully. Both page and pages are 0 until the first
     * success, so the scroll check (0 < 0) cannot fire before it.
     */
    private int page;
    private int pages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fav;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.history_title);
        ((TextView) findViewById(R.id.tv_empty)).setText(R.string.history_empty);
        // The history is shown only as a list, so the rows/grid switch is hidden.
        findViewById(R.id.iv_switch_layout).setVisibility(View.GONE);
        tvRight = findViewById(R.id.tv_edit);
        cbAll = findViewById(R.id.cbx_all);
        recycle = findViewById(R.id.rv);
        View ivToTop = findViewById(R.id.iv_to_top);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(this);
        // The position indexes the adapter's own data, which includes appended pages.
        adapter.setOnClickListener(position -> ARouter.getInstance().build("/mall/commodity")
                .withInt("id", adapter.getHistoryData().get(position).getProductId())
                .navigation());
        recycle.setAdapter(adapter);
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Same rule as in the favourites: the button shows once the offset exceeds the
                // list height.
                ivToTop.setVisibility(recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight() ? View.VISIBLE : View.GONE);
                // canScrollVertically(1) is false at the bottom. On page 2 of 5 this loads page 3,
                // and on page 5 of 5 nothing loads.
                if (!loading && page < pages && !recyclerView.canScrollVertically(1)) {
                    load(page + 1);
                }
            }
        });
        ivToTop.setOnClickListener(v -> recycle.smoothScrollToPosition(0));
        tvRight.setOnClickListener(v -> setEditing(!editing));
        cbAll.setOnClickListener(v -> {
            // Select-all sets only non-type-1 rows, to 1 or -1.
            for (MallHistory.DateBrowsingHistoryListBean row : adapter.getHistoryData()) {
                if (row.getType() != 1) {
                    row.setCheckStatus(cbAll.isChecked() ? 1 : -1);
                }
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.btn_del).setOnClickListener(v -> delete());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        load(1);
    }

    private void load(int pageNo) {
        // Set before the request so that a scroll during it does not start another.
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        RetrofitClient.INSTANCE.getApiService()
                .getHistoryList(PrefTool.getString(PrefTool.TOKEN), NetWorkUtilsKt.mapToRequestBody(params))
                .compose(RxHelper.observableIO2Main(this))
                .doFinally(() -> loading = false)
                .subscribe(new MyObserver<MallHistory>(this) {
                    @Override
                    public void onSuccess(MallHistory history) {
                        // page advances only on success.
                        page = pageNo;
                        pages = history.getPages();
                        List<MallHistory.DateBrowsingHistoryListBean> rows = history.getDateBrowsingHistoryList();
                        if (pageNo == 1) {
                            // Page 1 replaces the data with a copy, so rows must not be null.
                            adapter.setData(new ArrayList<>(rows));
                            // As in the favourites, edit mode is kept only if rows came back, and
                            // all checks are reset.
                            setEditing(editing && !rows.isEmpty());
                            findViewById(R.id.gp_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            for (MallHistory.DateBrowsingHistoryListBean row : rows) {
                                // New rows join the current mode. Product rows get -1 in edit mode
                                // and 0 outside it, and type-1 rows always get 0.
                                row.setCheckStatus(editing && row.getType() != 1 ? -1 : 0);
                            }
                            // The new rows are unchecked, so not every row can be checked any
                            // more.
                            cbAll.setChecked(false);
                            adapter.addData(rows);
                        }
                    }
                });
    }

    /** A row's check box changed: select-all shows whether every product row is checked. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("CHANGE".equals(event)) {
            // Only product rows are counted. Four product rows with three checked leave the box
            // unchecked, and with no product rows it also stays unchecked.
            int products = 0;
            int checked = 0;
            for (MallHistory.DateBrowsingHistoryListBean row : adapter.getHistoryData()) {
                if (row.getType() != 1) {
                    products++;
                    checked += row.getCheckStatus() == 1 ? 1 : 0;
                }
            }
            cbAll.setChecked(products > 0 && checked == products);
        }
    }

    /** Enters or leaves the edit mode: the product rows' check boxes (all unchecked) and the edit bar. */
    private void setEditing(boolean editing) {
        this.editing = editing;
        for (MallHistory.DateBrowsingHistoryListBean row : adapter.getHistoryData()) {
            if (row.getType() != 1) {
                row.setCheckStatus(editing ? -1 : 0);
            }
        }
        cbAll.setChecked(false);
        tvRight.setText(editing ? R.string.fav_done : R.string.fav_edit);
        findViewById(R.id.btm_bar).setVisibility(editing ? View.VISIBLE : View.GONE);
        // A full redraw, because every product row's status may have changed.
        adapter.notifyDataSetChanged();
    }

    private void delete() {
        List<Integer> ids = new ArrayList<>();
        for (MallHistory.DateBrowsingHistoryListBean row : adapter.getHistoryData()) {
            // Only product rows with status 1 are deleted.
            if (row.getType() != 1 && row.getCheckStatus() == 1) {
                ids.add(row.getProductId());
            }
        }
        if (ids.isEmpty()) {
            toast(getString(R.string.fav_choose_first));
            return;
        }
        RetrofitClient.INSTANCE.getApiService()
                .deleteHistory(PrefTool.getString(PrefTool.TOKEN),
                        NetWorkUtilsKt.mapToRequestBody(Collections.singletonMap("productIds", ids)))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        toast(getString(R.string.fav_deleted));
                        // Reloads from page 1 and replaces all the data, so pages loaded earlier
                        // are fetched again only as the user scrolls.
                        load(1);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, pairing with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
