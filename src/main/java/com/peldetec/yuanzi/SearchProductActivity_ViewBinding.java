/*
 * Binds the search screen's views to SearchProductActivity fields and sends taps on six views to
 * its onViewClick. Most lookups are optional: a missing id leaves the field null instead of
 * failing, so activity code has to null-check those fields. Only the tapped views are required.
 * They are stored both on the target and in this object, and unbind uses them to detach their
 * listeners before it clears everything it set.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchProductActivity_ViewBinding implements Unbinder {
  private SearchProductActivity target;

  /**
   * There is one reference per tapped view, and unbind needs each one to remove its listener.
   */
  private View tvCompositeView;

  private View tvPriceView;

  private View llPriceSortView;

  private View tvFiltrateView;

  private View ivFiltrateView;

  private View ivBackView;

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target) {
    // Uses the decor view as the root, so every id is searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductActivity_ViewBinding(final SearchProductActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups return null when the id is absent, but they still throw if a view with that
    // id exists and has the wrong type.
    target.tagFlowLayout = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.fl_search_records, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.flRecommend = Utils.findOptionalViewAsType(source, R.id.fl_search_recommend, "field 'flRecommend'", TagFlowLayout.class);
    // This id comes from com.sfyc.ctpv's R class rather than the app's own, so the search bar is
    // matched by that library's id.
    target.searchBar = Utils.findOptionalViewAsType(source, com.sfyc.ctpv.R.id.search_bar, "field 'searchBar'", EditText.class);
    target.clearAllRecords = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.clear_all_records, "field 'clearAllRecords'", ImageView.class);
    target.moreArrow = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.tv_arrow, "field 'moreArrow'", TextView.class);
    target.ll_clean_all = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.ll_clean_all, "field 'll_clean_all'", LinearLayout.class);
    target.tv_clean_all = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.tv_clean_all, "field 'tv_clean_all'", TextView.class);
    target.tv_complete = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.rv_search_result = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    target.gpNotFound = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.gp_not, "field 'gpNotFound'", Group.class);
    target.clSearch = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.search_history, "field 'clSearch'", ConstraintLayout.class);
    target.clFilter = Utils.findOptionalViewAsType(source, R.id.cl_filter, "field 'clFilter'", ConstraintLayout.class);
    // A plain findViewById gives null when the view is absent, and it gives no field-named error:
    // a type mismatch surfaces only as a ClassCastException at the assignment.
    target.popup_guideline = source.findViewById(yuanzi.world.com.R.id.popup_guideline);
    // Required because it is a click target, so a layout without tv_composite throws here even
    // though most other views may be missing.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.tv_composite, "method 'onViewClick'");
    target.tv_composite = Utils.castView(view, yuanzi.world.com.R.id.tv_composite, "field 'tv_composite'", TextView.class);
    tvCompositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.tv_price, "method 'onViewClick'");
    target.tv_price = Utils.castView(view, yuanzi.world.com.R.id.tv_price, "field 'tv_price'", TextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ll_price_sort is required and tappable, while the two sort arrow images bound right after it
    // are optional and may be null.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.ll_price_sort, "method 'onViewClick'");
    target.ll_price_sort = Utils.castView(view, yuanzi.world.com.R.id.ll_price_sort, "field 'll_price_sort'", LinearLayout.class);
    llPriceSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_price_sort_asc = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.iv_price_sort_asc, "field 'iv_price_sort_asc'", ImageView.class);
    target.iv_price_sort_desc = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.iv_price_sort_desc, "field 'iv_price_sort_desc'", ImageView.class);
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.tv_filtrate, "method 'onViewClick'");
    target.tv_filtrate = Utils.castView(view, yuanzi.world.com.R.id.tv_filtrate, "field 'tv_filtrate'", TextView.class);
    tvFiltrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_filtrate, "method 'onViewClick'");
    target.iv_filtrate = Utils.castView(view, yuanzi.world.com.R.id.iv_filtrate, "field 'iv_filtrate'", ImageView.class);
    ivFiltrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Another plain findViewById, so btnSearch can end up null without any error.
    target.btnSearch = source.findViewById(yuanzi.world.com.R.id.btn_search);
    target.ivToTop = Utils.findOptionalViewAsType(source, yuanzi.world.com.R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    // iv_back is bound only for taps and has no field on the target.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductActivity target = this.target;
    // Guards against a second unbind, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Optional fields are reset here even when the lookup left them null, which has no effect on
    // them.
    target.tagFlowLayout = null;
    target.flRecommend = null;
    target.searchBar = null;
    target.clearAllRecords = null;
    target.moreArrow = null;
    target.ll_clean_all = null;
    target.tv_clean_all = null;
    target.tv_complete = null;
    target.rv_search_result = null;
    target.gpNotFound = null;
    target.clSearch = null;
    target.clFilter = null;
    target.popup_guideline = null;
    target.tv_composite = null;
    target.tv_price = null;
    target.ll_price_sort = null;
    target.iv_price_sort_asc = null;
    target.iv_price_sort_desc = null;
    target.tv_filtrate = null;
    target.iv_filtrate = null;
    target.btnSearch = null;
    target.ivToTop = null;

    // Each stored tapped view is non-null, because a required lookup would have thrown otherwise,
    // and the guard above keeps this code from running twice.
    tvCompositeView.setOnClickListener(null);
    tvCompositeView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    llPriceSortView.setOnClickListener(null);
    llPriceSortView = null;
    tvFiltrateView.setOnClickListener(null);
    tvFiltrateView = null;
    ivFiltrateView.setOnClickListener(null);
    ivFiltrateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
