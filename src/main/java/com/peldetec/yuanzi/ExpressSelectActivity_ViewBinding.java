/*
 * Binds ExpressSelectActivity's recycler view and title to its fields and routes back-arrow clicks
 * to onViewClick. unbind reverses this and may be called only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpressSelectActivity_ViewBinding implements Unbinder {
  private ExpressSelectActivity target;

  private View ivBack;

  @UiThread
  public ExpressSelectActivity_ViewBinding(ExpressSelectActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressSelectActivity_ViewBinding(final ExpressSelectActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClick'");
    ivBack = view;
    // Debouncing turns a rapid double tap into a single onViewClick, and therefore a single
    // finish.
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
    ExpressSelectActivity target = this.target;
    // Clearing target first makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvTitle = null;

    // Removing the listener releases the view's reference back to the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
