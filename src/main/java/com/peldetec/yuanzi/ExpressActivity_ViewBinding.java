/*
 * Binds an ExpressActivity's views to its fields and routes its back arrow's clicks to
 * onViewClick, then undoes both. The constructor looks up each view under the given root view and
 * fails at once if one is missing or of the wrong type. It also keeps the back view so that unbind
 * can later detach its listener. unbind clears every bound field and may run only once per
 * binding.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

public class ExpressActivity_ViewBinding implements Unbinder {
  private ExpressActivity target;

  private View ivBack;

  @UiThread
  public ExpressActivity_ViewBinding(ExpressActivity target) {
    // Searching the window's decor view only works after the activity has set its content view,
    // because every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressActivity_ViewBinding(final ExpressActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tab = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.vp, "field 'vp'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back view is kept in a field because unbind has no other handle on it for removing the
    // listener.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClick'");
    ivBack = view;
    // The debouncing listener suppresses clicks arriving in quick succession, so a double tap
    // calls onViewClick once.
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
    ExpressActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivProduct = null;
    target.tab = null;
    target.vp = null;
    target.tvTitle = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
