/*
 * Supplies the views and click routing that ButterKnife.bind(this) in PayResultActivity relies on.
 * It stores the amount text, the original-price group and the original-price text in the
 * activity's fields, and sends debounced clicks on the back and order views to onViewClicked.
 * Required lookups throw when an id is missing from the window. unbind nulls those three fields,
 * detaches both listeners and rejects a second call.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View ivBackView;

  private View btOrderView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.gpOriginalPrice = Utils.findRequiredViewAsType(source, R.id.group_original_price, "field 'gpOriginalPrice'", Group.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    // The back and order views share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order, "method 'onViewClicked'");
    btOrderView = view;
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
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later call fails the check above instead of nulling the fields
    // twice.
    this.target = null;

    target.tvMoney = null;
    target.gpOriginalPrice = null;
    target.tvOriginalPrice = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btOrderView.setOnClickListener(null);
    btOrderView = null;
  }
}
