/*
 * Connects NegotiateHistoryActivity's back button to its onViewClicked through ButterKnife's
 * Unbinder. The one-argument constructor searches the whole window's decor view. The other
 * constructor finds iv_back in source and forwards its debounced clicks.
 */
package com.peldetec.yuanzi.module.returngoods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

/**
 * Routes the iv_back click of NegotiateHistoryActivity to onViewClicked.
 */
public class NegotiateHistoryActivity_ViewBinding implements Unbinder {
  private NegotiateHistoryActivity target;

  private View viewIvBack;

  @UiThread
  public NegotiateHistoryActivity_ViewBinding(NegotiateHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NegotiateHistoryActivity_ViewBinding(final NegotiateHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_back is absent; the text names the method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Dropping the listener releases the last path from the view back to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
