/*
 * Shows the user's orders as swipeable pages under a TabLayout. TITLES and LISTS are parallel
 * arrays: page n gets TITLES[n] as its tab and a fragment of class LISTS[n]. getCount comes from
 * LISTS, so the two arrays must stay the same length. setupWithViewPager builds the tabs from the
 * page titles. initData has nothing to load.
 */
package com.peldetec.yuanzi.Activity.order;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peldetec.yuanzi.Fragment.OrderAllFragment;
import com.peldetec.yuanzi.Fragment.OrderNotPayFragment;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseActivity;

/**
 * My orders: a tab and a page for each order list of the app (待付款, OrderNotPayFragment; 全部,
 * OrderAllFragment).
 */
public class MyOrderActivity extends BaseActivity {

    /** The lists: their tab titles and fragments. */
    private static final int[] TITLES = {R.string.nopay, R.string.order_all};
    /**
     * Same order as TITLES: position 0 is OrderNotPayFragment under the nopay title.
     */
    private static final Class<?>[] LISTS = {OrderNotPayFragment.class, OrderAllFragment.class};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.order_mine);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ViewPager vp = findViewById(R.id.vp);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the other
        // pages stop at started.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The fragment is built by class name through the FragmentFactory, which by
                // default needs a public no-argument constructor.
                return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), LISTS[position].getName());
            }

            @Override
            public int getCount() {
                // LISTS decides the count, so a TITLES array shorter than LISTS would make
                // getPageTitle go out of bounds.
                return LISTS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(vp);
    }

    @Override
    protected void initData() {
    }
}
