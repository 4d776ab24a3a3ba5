/*
 * Builds one tab for each entry of PAGES and shows that page's fragment in fl_page when its tab is
 * checked. A tab's view id is its page number plus one, so checked ids and page numbers convert by
 * adding or subtracting one. selectPage checks the tab named by the intent, and the checked-change
 * listener then runs showPage. Fragments stay in the manager under the tag "page" plus their
 * number; they are hidden, not removed, when another page is shown.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldetec.yuanzi.module.mall.MallFragmentNew;
import com.peldetec.yuanzi.module.mall.fragment.MallHomeFragment;
import com.peldetec.yuanzi.module.mall.mallcart.MallCartFragment;

/**
 * The launcher: the app's top pages under a tab bar. The extra "page" picks the page it opens on
 * (0 when absent); a later start with "page" switches to it.
 */
public class MallActivity extends AppCompatActivity {

    /** A top page: its tab title and its fragment. */
    private static final class Page {
        final int title;
        final Class<? extends Fragment> fragment;

        Page(int title, Class<? extends Fragment> fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    /** The pages by their "page" number. */
    private static final SparseArray<Page> PAGES = new SparseArray<>();

    static {
        PAGES.put(0, new Page(R.string.tab_home, MallFragmentNew.class));
        PAGES.put(1, new Page(R.string.tab_category, MallHomeFragment.class));
        PAGES.put(2, new Page(R.string.tab_cart, MallCartFragment.class));
        // Number 3 has no page. A "page" of 3 or any other unknown number leaves no tab checked,
        // and showPage returns without changing the fragment.
        PAGES.put(4, new Page(R.string.tab_mine, MineFragment.class));
    }

    private RadioGroup rgTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        rgTab = findViewById(R.id.rg_tab);
        for (int i = 0; i < PAGES.size(); i++) {
            RadioButton tab = new RadioButton(this);
            // The id is the page number plus one; for example, page 4 gets id 5, and the listener
            // subtracts one to get the page back.
            tab.setId(PAGES.keyAt(i) + 1);
            tab.setText(PAGES.valueAt(i).title);
            // Removes the radio circle so each tab shows only its text, coloured by the tab_text
            // colour list.
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColorStateList(this, R.color.tab_text));
            // A width of 0 with weight 1 splits the bar equally among the tabs.
            rgTab.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        }
        rgTab.setOnCheckedChangeListener((group, checkedId) -> showPage(checkedId - 1));
        selectPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest start.
        setIntent(intent);
        selectPage(intent);
    }

    private void selectPage(Intent intent) {
        // A missing extra gives page 0. Checking the tab that is already checked fires no change,
        // so the page stays as it is.
        rgTab.check(intent.getIntExtra("page", 0) + 1);
    }

    /** Shows the page numbered page, keeping the others that were opened. */
    private void showPage(int page) {
        Page target = PAGES.get(page);
        if (target == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every fragment is hidden first, so only the target is visible once the transaction runs.
        for (Fragment f : fm.getFragments()) {
            ft.hide(f);
        }
        Fragment shown = fm.findFragmentByTag("page" + page);
        if (shown == null) {
            // Created through the FragmentFactory from the class name, and tagged so that the next
            // visit finds it instead of adding another.
            ft.add(R.id.fl_page, fm.getFragmentFactory().instantiate(getClassLoader(), target.fragment.getName()), "page" + page);
        } else {
            ft.show(shown);
        }
        // commitNow applies the change at once, so a quick second switch already finds the
        // fragment by its tag.
        ft.commitNow();
    }
}
