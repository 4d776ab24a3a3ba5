/*
 * Runs the goods search. Before a search it shows two sets of words: the user's recent words,
 * fetched with the token, and the server's recommended words. A tapped word, the keyboard's search
 * key or the search button starts a search. search resets paging, sort and price filter, then
 * calls getNetworkData, whose first page replaces the grid and reloads the recent words; load-more
 * fetches later pages until totalPages is reached. The sort bar and the price filter popup change
 * sortType, priceStart and priceEnd and ask again from page 1. Taps on words, the price sort and
 * the filter are collected in actions and saved in onDestroy with the product display times.
 */
package com.peldetec.yuanzi;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.peldetec.yuanzi.Adapter.SearchCommodityAdapterNew;
import com.peldetec.yuanzi.Bean.ProductSearchNew;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.helper.MallTypeHelper;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil;
import com.peldetec.yuanzi.module.mall.bean.HomeHotSearch;
import com.peldetec.yuanzi.module.mall.dialog.ProductFilterDialog;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods search ("/mall/search", extra "content" the word to start with). Before a search,
 * and whenever the search box is tapped, it shows the user's recent words (first ten, "more" for
 * all; the bin switches to deleting one or all) and the recommended words; a word searches it.
 * Results come a page at a time in a grid, sorted and filtered by a price range as a class's goods
 * are (AClassThird); a tap opens the product.
 */
@Route(path = "/mall/search")
public class SearchProductActivity extends BaseActivity {
    /**
     * Results asked for per page; the number of pages itself comes back from the server as
     * totalPages.
     */
    private static final int PAGE_SIZE = 10;
    /** Recent words shown before "more" is tapped. */
    private static final int FOLDED_RECORDS = 10;

    TagFlowLayout tagFlowLayout;
    TagFlowLayout flRecommend;
    EditText searchBar;
    ImageView clearAllRecords;
    TextView moreArrow;
    LinearLayout ll_clean_all;
    TextView tv_clean_all;
    TextView tv_complete;
    RecyclerView rv_search_result;
    Group gpNotFound;
    ConstraintLayout clSearch;
    ConstraintLayout clFilter;
    View popup_guideline;
    TextView tv_composite;
    TextView tv_price;
    LinearLayout ll_price_sort;
    ImageView iv_price_sort_asc;
    ImageView iv_price_sort_desc;
    TextView tv_filtrate;
    ImageView iv_filtrate;
    View btnSearch;
    ImageView ivToTop;

    private final SearchCommodityAdapterNew mAdapter = new SearchCommodityAdapterNew();
    /**
     * records backs the recent-word tags and recommends backs the recommended ones. Both are
     * cleared and refilled in place, since each TagAdapter was built on these list objects.
     */
    private final List<HomeHotSearch.SearchWrod> records = new ArrayList<>();
    private final List<HomeHotSearch.SearchWrod> recommends = new ArrayList<>();
    /**
     * Whether every recent word shows or only the first FOLDED_RECORDS; moreArrow toggles it.
     */
    private boolean recordsUnfolded;
    /**
     * True while the bin is in delete mode: recent-word tags show a close icon, and a tap deletes
     * the word instead of searching it.
     */
    private boolean deletingRecords;

    /**
     * The trimmed text of the last accepted search. Load-more pages reuse it even if the box has
     * been edited since.
     */
    private String keyword = "";
    private int pageNo = 1;
    /**
     * Page count the server reported for the keyword, 0 until a first page arrives; load-more
     * stops once pageNo reaches it.
     */
    private int totalPages = 0;
    private int sortType = 1; // 1 综合排序 2 价格升序 3 价格降序
    /**
     * Both bounds at 0.0 is what is sent when no price filter is set.
     */
    private double priceStart = 0.0;
    private double priceEnd = 0.0;
    /**
     * Kept so the filter popup reopens with what it held; it stays null until the filter is first
     * opened.
     */
    private BasePopupView mPopupView;

    /**
     * User actions for the page statistics, saved in onDestroy.
     */
    private final List<Map<String, Object>> actions = new ArrayList<>();
    private long startTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_product;
    }

    @Override
    protected void initView() {
        // The starting word only fills the box with the cursor at its end; no search runs until
        // the user confirms.
        searchBar.setText(getIntent().getStringExtra("content"));
        searchBar.setSelection(searchBar.getText().length());
        searchBar.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchBar.getText().toString());
                return true;
            }
            return false;
        });
        // Tapping the box shows the word panel again; see showRecords.
        searchBar.setOnClickListener(v -> showRecords());
        btnSearch.setOnClickListener(v -> search(searchBar.getText().toString()));

        tagFlowLayout.setAdapter(new TagAdapter<HomeHotSearch.SearchWrod>(records) {
            @Override
            public int getCount() {
                // The folded view caps the count: with 14 records, 10 tags show until "more" is
                // tapped, then all 14.
                return recordsUnfolded ? records.size() : Math.min(records.size(), FOLDED_RECORDS);
            }

            @Override
            public View getView(FlowLayout parent, int position, HomeHotSearch.SearchWrod word) {
                TextView tag = tag(parent, word);
                // The close icon sits at the right end of each tag only in delete mode; 0 removes
                // it.
                tag.setCompoundDrawablesWithIntrinsicBounds(0, 0, deletingRecords ? R.drawable.ic_close_grey : 0, 0);
                return tag;
            }
        });
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if (deletingRecords) {
                // In delete mode a tap removes that word on the server instead of searching it.
                deleteRecords(records.get(position).getWord());
            } else {
                actions.add(StatisticsUtil.getActionItemInfo(StatisticsUtil.SHOP_SEARCH_HISTORY_NAME));
                searchWord(records.get(position).getWord());
            }
            return true;
        });
        flRecommend.setAdapter(new TagAdapter<HomeHotSearch.SearchWrod>(recommends) {
            @Override
            public View getView(FlowLayout parent, int position, HomeHotSearch.SearchWrod word) {
                return tag(parent, word);
            }
        });
        flRecommend.setOnTagClickListener((view, position, parent) -> {
            actions.add(StatisticsUtil.getActionItemInfo(StatisticsUtil.SHOP_SEARCH_RECOMMEND_NAME));
            searchWord(recommends.get(position).getWord());
            return true;
        });
        clearAllRecords.setOnClickListener(v -> setDeletingRecords(true));
        tv_complete.setOnClickListener(v -> setDeletingRecords(false));
        // A null word means every recent word, see deleteRecords.
        tv_clean_all.setOnClickListener(v -> deleteRecords(null));
        moreArrow.setOnClickListener(v -> {
            recordsUnfolded = !recordsUnfolded;
            moreArrow.setText(recordsUnfolded ? R.string.search_less : R.string.search_more);
            // Redrawing through the adapter makes getCount switch between the folded and full
            // counts.
            tagFlowLayout.getAdapter().notifyDataChanged();
        });
        initRv();
        // Colours the sort bar for the starting composite order.
        switchPriceTextColor();
    }

    @Override
    protected void initData() {
        // Start time of the page visit, handed to the statistics saved in onDestroy.
        startTime = StatisticsUtil.getTimeInfo();
        RetrofitClient.INSTANCE.getApiService()
                .getHotWords()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<HomeHotSearch.SearchWrod>>(this) {
                    @Override
                    public void onSuccess(List<HomeHotSearch.SearchWrod> words) {
                        recommends.clear();
                        recommends.addAll(words);
                        flRecommend.getAdapter().notifyDataChanged();
                    }
                });
        // The recent words load alongside the recommended ones.
        loadRecords();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case yuanzi.world.com.R.id.tv_composite:
                // Composite sorting drops the price filter.
                pageNo = 1;
                sortType = 1;
                priceStart = 0.0;
                priceEnd = 0.0;
                switchPriceTextColor();
                getNetworkData();
                break;
            case yuanzi.world.com.R.id.tv_price:
            case yuanzi.world.com.R.id.ll_price_sort:
                // Each tap on price moves the order one step and asks again from page 1: composite
                // to ascending, ascending to descending, descending back to composite.
                actions.add(StatisticsUtil.getActionItemInfo(StatisticsUtil.SHOP_SEARCH_PRICE_NAME));
                pageNo = 1;
                switchPriceSortKey();
                switchPriceTextColor();
                getNetworkData();
                break;
            case yuanzi.world.com.R.id.tv_filtrate:
            case yuanzi.world.com.R.id.iv_filtrate:
                initFilterPopup();
                break;
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
        }
    }

    private TextView tag(FlowLayout parent, HomeHotSearch.SearchWrod word) {
        TextView tag = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_tag, parent, false);
        tag.setText(word.getWord());
        return tag;
    }

    private void initRv() {
        rv_search_result.setLayoutManager(new GridLayoutManager(this, 2));
        // Load-more asks for the next page only while pages remain. With totalPages 3, pages 2 and
        // 3 load, and the next scroll ends the list with loadMoreEnd.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (pageNo < totalPages) {
                pageNo += 1;
                getNetworkData();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> openProduct(mAdapter.getData().get(position)));
        rv_search_result.setAdapter(mAdapter);
        rv_search_result.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The back-to-top button shows once the list has scrolled further than its own
                // height.
                ivToTop.setVisibility(recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight() ? View.VISIBLE : View.GONE);
            }
        });
        ivToTop.setOnClickListener(v -> rv_search_result.smoothScrollToPosition(0));
    }

    /** A word of the recent or recommended ones: into the search box, and searched. */
    private void searchWord(String word) {
        searchBar.setText(word);
        // Puts the cursor after the word so further typing appends to it.
        searchBar.setSelection(word.length());
        search(word);
    }

    /** Searches the text from its first page, composite order, no price filter. */
    private void search(String text) {
        // Text of only spaces is refused with a toast, and the current results stay as they are.
        if (TextUtils.isEmpty(text.trim())) {
            toast(getString(R.string.search_empty_input));
            return;
        }
        keyword = text.trim();
        // Hides the word panel so the results can be seen.
        clSearch.setVisibility(View.GONE);
        pageNo = 1;
        sortType = 1;
        priceStart = 0.0;
        priceEnd = 0.0;
        switchPriceTextColor();
        getNetworkData();
    }

    /**
     * Asks for the page pageNo of the keyword's goods with the sort and price filter; page 1
     * replaces the list (and shows the not-found state when empty), later pages are appended.
     */
    private void getNetworkData() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("sortType", sortType);
        params.put("priceFrom", priceStart);
        params.put("priceTo", priceEnd);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        RetrofitClient.INSTANCE.getApiService()
                .searchProduct(PrefTool.getString(PrefTool.TOKEN), NetWorkUtilsKt.mapToRequestBody(params))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ProductSearchNew>(this) {
                    @Override
                    public void onSuccess(ProductSearchNew data) {
                        ProductSearchNew.SearchInfoBean info = data.getSearchInfo();
                        // totalPages is taken from every answer, so load-more always uses the
                        // latest count.
                        totalPages = info.getPages();
                        if (pageNo == 1) {
                            gpNotFound.setVisibility(info.getList().isEmpty() ? View.VISIBLE : View.GONE);
                            mAdapter.setList(info.getList());
                            // A new search switches load-more back on in case an earlier search
                            // ended it with loadMoreEnd.
                            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            loadRecords();
                        } else {
                            mAdapter.addData(info.getList());
                        }
                        // Ends the load-more spinner for both replaced and appended pages.
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // A failed later page lowers pageNo again, so the next scroll requests
                        // that page once more. A failed first page keeps the old list.
                        if (pageNo > 1) {
                            pageNo--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    /**
     * The price filter under the sort bar, shown again as it was left: an empty bound keeps the
     * last one; with none given it just closes.
     */
    private void initFilterPopup() {
        // A popup already built and now closed is shown again as it is, with what was typed.
        if (mPopupView != null && mPopupView.isDismiss()) {
            mPopupView.show();
            return;
        }
        mPopupView = new XPopup.Builder(this).moveUpToKeyboard(false).atView(popup_guideline)
                .asCustom(new ProductFilterDialog(this, (start, end) -> {
                    // Each bound given is parsed and stored, and an empty one keeps its last
                    // value. After a minimum of 50, entering only a maximum of 100 filters 50 to
                    // 100.
                    if (!start.isEmpty()) priceStart = Double.parseDouble(start);
                    if (!end.isEmpty()) priceEnd = Double.parseDouble(end);
                    // Only a changed bound reloads, from page 1, keeping the current sort.
                    if (!start.isEmpty() || !end.isEmpty()) {
                        actions.add(StatisticsUtil.getActionItemInfo(StatisticsUtil.SHOP_SEARCH_SCREEN_PRICE_NAME));
                        pageNo = 1;
                        switchPriceTextColor();
                        getNetworkData();
                    }
                    // mPopupView is already assigned when this runs, because the callback fires
                    // from inside the shown popup.
                    mPopupView.dismiss();
                }));
        mPopupView.show();
    }

    /** 切换价格排序顺序：综合 -> 升序 -> 降序 -> 综合 */
    private void switchPriceSortKey() {
        // 1 and 2 simply step up. 3 becomes 4, 4 % 4 = 0, and 0 maps back to 1, so the three
        // orders cycle.
        sortType++;
        sortType %= 4;
        if (sortType == 0) sortType = 1;
    }

    /** 根据排序方式切换 textview 颜色和箭头 */
    private void switchPriceTextColor() {
        int red = ContextCompat.getColor(this, R.color.color_D22E1B);
        int dark = ContextCompat.getColor(this, R.color.color_333333);
        int grey = ContextCompat.getColor(this, R.color.color_999999);
        // Only composite colours its own label red; either price order turns the price label red
        // instead. Ascending hides the down arrow and tints the up one red, descending does the
        // reverse, and composite shows both arrows grey.
        tv_composite.setTextColor(sortType == 1 ? red : dark);
        tv_price.setTextColor(sortType == 1 ? dark : red);
        iv_price_sort_asc.setVisibility(sortType == 3 ? View.GONE : View.VISIBLE);
        iv_price_sort_desc.setVisibility(sortType == 2 ? View.GONE : View.VISIBLE);
        iv_price_sort_asc.getDrawable().setTint(sortType == 2 ? red : grey);
        iv_price_sort_desc.getDrawable().setTint(sortType == 3 ? red : grey);
    }

    private void openProduct(ProductSearchNew.SearchInfoBean.ListBean item) {
        // mallType arrives as a string and is parsed. One set of types opens the mall commodity
        // page, another opens the union detail page, and any other type opens nothing.
        int mallType = Integer.parseInt(item.getMallType());
        if (MallTypeHelper.INSTANCE.getQUARELIX_TYPES().contains(mallType)) {
            // The search page and its list are passed as the previous page for the product page's
            // statistics.
            ARouter.getInstance().build("/mall/commodity")
                    .withInt("id", (int) item.getProductId())
                    .withInt("type", mallType)
                    .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), StatisticsUtil.SHOP_SEARCH_PAGE_NAME)
                    .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), StatisticsUtil.SHOP_SEARCH_LIST_NAME)
                    .navigation();
        } else if (MallTypeHelper.INSTANCE.getTHIRD_TYPES().contains(mallType)) {
            // The union page takes the id as a string, the type converted by coverUnionType, and
            // the raw type as well.
            ARouter.getInstance().build("/mall/union/detail")
                    .withString("INTENT_MALL_ID", String.valueOf(item.getProductId()))
                    .withInt("INTENT_MALL_TYPE", MallTypeHelper.INSTANCE.coverUnionType(mallType))
                    .withInt("type", mallType)
                    .navigation();
        }
    }

    /** Shows the recent and recommended words again, the recent ones reloaded. */
    private void showRecords() {
        // Only a hidden panel is shown and reloaded, so repeated taps on the box do not fetch
        // again.
        if (clSearch.getVisibility() != View.VISIBLE) {
            clSearch.setVisibility(View.VISIBLE);
            loadRecords();
        }
    }

    private void loadRecords() {
        RetrofitClient.INSTANCE.getApiService()
                .getRecentWords(PrefTool.getString(PrefTool.TOKEN))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<HomeHotSearch.SearchWrod>>(this) {
                    @Override
                    public void onSuccess(List<HomeHotSearch.SearchWrod> words) {
                        records.clear();
                        records.addAll(words);
                        // The recent-words block hides when there are none, and "more" appears
                        // only beyond FOLDED_RECORDS words.
                        findViewById(R.id.ll_records).setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
                        moreArrow.setVisibility(records.size() > FOLDED_RECORDS ? View.VISIBLE : View.GONE);
                        // Delete mode ends once the list is empty, for example after deleting all.
                        // Otherwise it stays as it was, and the call redraws the tags either way.
                        setDeletingRecords(deletingRecords && !records.isEmpty());
                    }
                });
    }

    /** The bin's mode: a tap on a recent word deletes it; "delete all" and "done" replace the bin. */
    private void setDeletingRecords(boolean deleting) {
        deletingRecords = deleting;
        clearAllRecords.setVisibility(deleting ? View.GONE : View.VISIBLE);
        ll_clean_all.setVisibility(deleting ? View.VISIBLE : View.GONE);
        tagFlowLayout.getAdapter().notifyDataChanged();
    }

    /** Forgets the recent word, or all of them when word is null. */
    private void deleteRecords(String word) {
        Map<String, Object> params = new HashMap<>();
        // Without a word the map stays empty, and that empty body is what requests deleting all.
        if (word != null) {
            params.put("keyword", word);
        }
        RetrofitClient.INSTANCE.getApiService()
                .deleteRecentWords(PrefTool.getString(PrefTool.TOKEN), NetWorkUtilsKt.mapToRequestBody(params))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        // Reloading redraws the tags and may leave delete mode, see loadRecords.
                        loadRecords();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Saves the visit with the previous page from the intent extras, the collected actions,
        // each shown product's display time from the adapter, and the start time set in initData.
        StatisticsUtil.savePageInfo(
                getIntent().getStringExtra(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString()),
                getIntent().getStringExtra(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString()),
                StatisticsUtil.SHOP_SEARCH_PAGE_NAME, "", actions,
                StatisticsUtil.saveDisplaysProductDurationByDestroy(mAdapter.getTimeMap(), StatisticsUtil.SHOP_SEARCH_LIST_NAME), startTime);
        super.onDestroy();
    }
}
