/*
 * Shows the logistics of one order item. initData sends the "orderItemId" extra with the stored
 * token; on success it fills in the product's name and picture and passes the parcel list to
 * showParcels. showParcels builds one tab title and one ViewPager page per parcel, and each page
 * shows the carrier, the number and every tracking line. The tab strip and the pager stay on the
 * same parcel through the two listeners set in initView, each of which moves the other.
 */
package com.peldetec.yuanzi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.peldetec.yuanzi.Bean.ExpressInfo;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The logistics of one order item ("orderItemId"): its product, then a tab and a page for each
 * parcel it went out in, with the carrier, the number and the tracking lines.
 */
public class ExpressActivity extends BaseActivity {

    /**
     * ButterKnife binds these views through the ids of the yuanzi.world.com R class, while the
     * layout and strings come from this package's R.
     */
    @BindView(yuanzi.world.com.R.id.tv_name)
    TextView tvName;
    @BindView(yuanzi.world.com.R.id.iv_product)
    ImageView ivProduct;
    @BindView(yuanzi.world.com.R.id.tab)
    CommonTabLayout tab;
    @BindView(yuanzi.world.com.R.id.vp)
    ViewPager vp;
    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.express_title);
        // A tap on a tab moves the pager to that page. Together with onPageSelected below, the tab
        // and the page stay matched whether the user taps or swipes.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            // Reselecting a tab needs no work, because the pager already shows that page.
            @Override
            public void onTabReselect(int position) {
            }
        });
        // A swipe selects the tab at the same index. This relies on tab index and page index both
        // being the parcel's index in the list.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tab.setCurrentTab(position);
            }
        });
    }

    @Override
    protected void initData() {
        // The request body is a one-entry map, {"orderItemId": extra}. If the extra is absent, the
        // map holds a null value, because singletonMap accepts null.
        RetrofitClient.INSTANCE.getApiService()
                .getExpressInfo(PrefTool.getString(PrefTool.TOKEN),
                        NetWorkUtilsKt.mapToRequestBody(Collections.singletonMap("orderItemId", getIntent().getStringExtra("orderItemId"))))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ExpressInfo>(this) {
                    @Override
                    public void onSuccess(ExpressInfo data) {
                        tvName.setText(data.getProductName());
                        Glide.with(ExpressActivity.this).load(data.getProductImg()).into(ivProduct);
                        // getParcels() must not be null, since showParcels calls isEmpty on it
                        // directly.
                        showParcels(data.getParcels());
                    }
                });
    }

    private void showParcels(List<ExpressInfo.ParcelBean> parcels) {
        // With no parcels, the tab strip is hidden and a toast says so. The pager gets no adapter
        // and stays blank.
        if (parcels.isEmpty()) {
            tab.setVisibility(View.GONE);
            toast(getString(R.string.express_none));
            return;
        }
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < parcels.size(); i++) {
            // Tab titles count from 1. Parcel index 0 is formatted as express_parcel with 1, and
            // index 2 with 3. Each iteration has its own title variable, so every anonymous entry
            // keeps its own title.
            String title = getString(R.string.express_parcel, i + 1);
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    // Icon id 0 stands for no icon, which matches setIconVisible(false) below.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        tab.setIconVisible(false);
        // The tabs are in list order, one per parcel, so tab position and pager position name the
        // same parcel.
        tab.setTabData(tabs);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count equals the tab count, so every tab has a page.
                return parcels.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ExpressInfo.ParcelBean parcel = parcels.get(position);
                // The page is inflated without attaching it and is added by hand below.
                // PagerAdapter expects instantiateItem to have added the view to the container
                // before it returns.
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.page_express, container, false);
                ((TextView) page.findViewById(R.id.tv_express)).setText(getString(R.string.express_no, parcel.getExpressName(), parcel.getExpressNo()));
                LinearLayout traces = page.findViewById(R.id.ll_traces);
                // Tracking lines appear in the order the server sends them. getTraces() must not
                // be null.
                for (ExpressInfo.TraceBean trace : parcel.getTraces()) {
                    View line = LayoutInflater.from(container.getContext()).inflate(R.layout.item_express_trace, traces, false);
                    ((TextView) line.findViewById(R.id.tv_context)).setText(trace.getContext());
                    ((TextView) line.findViewById(R.id.tv_time)).setText(trace.getTime());
                    traces.addView(line);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // A page is rebuilt from parcels whenever it is instantiated again, so removing
                // the view loses no state.
                container.removeView((View) object);
            }
        });
    }

    @OnClick(yuanzi.world.com.R.id.iv_back)
    public void onViewClick(View view) {
        finish();
    }
}
