/*
 * Lists the user's favourite goods and lets them be deleted. initData fetches the list and
 * replaces `list`. setEditing then resets every row's check status and hands the list to
 * FavAdapterNew. The check status is shared state: -1 means unchecked and 1 checked in edit mode,
 * and 0 means outside edit mode. Select-all, the EventBus "CHANGE" handler and delete all read or
 * write it. A successful delete reloads through initData. The adapter gets the same
 * GridLayoutManager, whose span count of 1 or 2 switches between rows and a grid.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldetec.yuanzi.Adapter.FavAdapterNew;
import com.peldetec.yuanzi.Bean.Fav;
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
import java.util.List;

/**
 * My favourites: the user's collected goods as rows or a two-column grid (iv_switch_layout); a
 * tap opens the product. tv_edit switches the edit mode, in which rows are checked (cbx_all checks
 * them all) and btn_del deletes the checked ones; an empty list shows gp_empty.
 */
public class FavActivity extends BaseActivity {

    /**
     * Views of activity_fav that the methods below read and change.
     */
    TextView tvTitle;
    TextView tvRight;
    RecyclerView recycle;
    Group empty;
    CheckBox cbAll;
    ImageView ivSwithLayout;
    ConstraintLayout bottomBar;
    ImageView ivToTop;

    /**
     * Also handed to FavAdapterNew. A span count of 1 gives rows and 2 gives a grid.
     */
    private GridLayoutManager layoutManager;
    private FavAdapterNew adapter;
    /**
     * The rows as last fetched. Positions from the adapter's click listener index into this list,
     * so it must be the list last given to the adapter through setEditing.
     */
    private List<Fav.CollectShopListBean> list = new ArrayList<>();
    /**
     * Kept across reloads, but dropped when a reload returns no rows.
     */
    private boolean editing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fav;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.fav_title);
        ((TextView) findViewById(R.id.tv_empty)).setText(R.string.fav_empty);
        // Starts with one span, i.e. rows. iv_switch_layout toggles it to 2 and back.
        layoutManager = new GridLayoutManager(this, 1);
        recycle.setLayoutManager(layoutManager);
        adapter = new FavAdapterNew(this, layoutManager);
        adapter.setOnClickListener(this::openProduct);
        recycle.setAdapter(adapter);
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The back-to-top button shows once the list has scrolled more than its own
                // height. With a height of 1600 px, an offset of 1700 shows it and 1500 hides it.
                ivToTop.setVisibility(recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight() ? View.VISIBLE : View.GONE);
            }
        });
        ivToTop.setOnClickListener(v -> recycle.smoothScrollToPosition(0));
    }

    @Override
    protected void initData() {
        RetrofitClient.INSTANCE.getApiService()
                .getFavList(PrefTool.getString(PrefTool.TOKEN))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Fav>(this) {
                    @Override
                    public void onSuccess(Fav fav) {
                        // A null list from the server counts as empty, so the loops below need no
                        // null checks.
                        list = fav.getCollectShopList() == null ? new ArrayList<>() : fav.getCollectShopList();
                        // Edit mode survives a reload only if rows came back. This call also
                        // resets the checks and passes the new list to the adapter.
                        setEditing(editing && !list.isEmpty());
                        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                setEditing(!editing);
                break;
            case R.id.cbx_all:
                for (Fav.CollectShopListBean item : list) {
                    // Copies the box's new state to every row: 1 when checked, -1 when unchecked.
                    // The value -1 is the unchecked edit-mode state that setEditing uses, not 0.
                    item.getCollectShop().setCheckStatus(cbAll.isChecked() ? 1 : -1);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_switch_layout:
                // Toggles between 1 and 2 columns. In rows the button shows the grid icon, and in
                // the grid it shows the list icon.
                layoutManager.setSpanCount(layoutManager.getSpanCount() == 1 ? 2 : 1);
                ivSwithLayout.setImageResource(layoutManager.getSpanCount() == 1 ? R.drawable.ic_layout_grid : R.drawable.ic_layout_list);
                // Rebinds every item so each redraws for the new layout. The positions do not
                // change.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                break;
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
            case R.id.btn_del:
                delete();
                break;
        }
    }

    /** A row's check box changed: select-all shows whether every row is checked. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Any other string posted on the bus is ignored.
        if ("CHANGE".equals(event)) {
            // `all` starts false for an empty list, so select-all stays unchecked when there are
            // no rows.
            boolean all = !list.isEmpty();
            for (Fav.CollectShopListBean item : list) {
                // Any row not at 1 makes the result false. For example, statuses 1, 1, -1 give
                // unchecked.
                all &= item.getCollectShop().getCheckStatus() == 1;
            }
            cbAll.setChecked(all);
        }
    }

    /** Enters or leaves the edit mode: the rows' check boxes (all unchecked) and the edit bar. */
    private void setEditing(boolean editing) {
        this.editing = editing;
        for (Fav.CollectShopListBean item : list) {
            // Sets -1 in edit mode and 0 outside it. Either way, earlier checks are cleared.
            item.getCollectShop().setCheckStatus(editing ? -1 : 0);
        }
        cbAll.setChecked(false);
        tvRight.setText(editing ? R.string.fav_done : R.string.fav_edit);
        bottomBar.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Gives the adapter the current list with its reset statuses.
        adapter.updata(list);
    }

    private void delete() {
        List<Integer> ids = new ArrayList<>();
        for (Fav.CollectShopListBean item : list) {
            if (item.getCollectShop().getCheckStatus() == 1) {
                ids.add(item.getCollectShop().getCollectShopId());
            }
        }
        // With nothing checked, a toast is shown and no request is sent.
        if (ids.isEmpty()) {
            toast(getString(R.string.fav_choose_first));
            return;
        }
        RetrofitClient.INSTANCE.getApiService()
                .deleteFavList(PrefTool.getString(PrefTool.TOKEN),
                        NetWorkUtilsKt.mapToRequestBody(Collections.singletonMap("collectShopIds", ids)))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        toast(getString(R.string.fav_deleted));
                        // Reloads the list. initData keeps edit mode if rows remain and clears
                        // their checks.
                        initData();
                    }
                });
    }

    /** The shop's own goods open the product page, union goods their union mall's page. */
    private void openProduct(int position) {
        Fav.CollectShopListBean item = list.get(position);
        // A row with mallBasic opens the union mall page. getSite() must be an integer string, or
        // Integer.parseInt throws NumberFormatException.
        if (item.getMallBasic() != null) {
            ARouter.getInstance().build("/mall/union/detail")
                    .withString("INTENT_MALL_ID", item.getMallBasic().getProductId())
                    .withInt("INTENT_MALL_TYPE", Integer.parseInt(item.getMallBasic().getSite()))
                    .navigation();
        } else {
            // Otherwise getProduct() must be present for the row.
            ARouter.getInstance().build("/mall/commodity")
                    .withInt("id", item.getProduct().getProductId())
                    .navigation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, pairing with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
