/*
 * Binds a PayCenterActivity's list, title and amount bar from a root view into its fields. It
 * routes clicks on the pay and back views, debounced, to the single onViewClick method, which
 * receives the tapped view to tell them apart. Lookups are required, so a layout missing any of
 * these ids fails at construction. unbind clears the three fields and both listeners, and throws
 * if called again.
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

import com.peldetec.yuanzi.module.common.widget.SettingBar;

public class PayCenterActivity_ViewBinding implements Unbinder {
  private PayCenterActivity target;

  private View btnPayView;

  private View ivBackView;

  @UiThread
  public PayCenterActivity_ViewBinding(PayCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCenterActivity_ViewBinding(final PayCenterActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sbNeedPay = Utils.findRequiredViewAsType(source, R.id.sb_need_pay, "field 'sbNeedPay'", SettingBar.class);
    // Both listeners forward to onViewClick, not onViewClicked as in the other screens; renaming
    // that method in the activity must be mirrored here.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClick'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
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
    PayCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields so that a repeated call is rejected by the check above.
    this.target = null;

    target.rv = null;
    target.tvTitle = null;
    target.sbNeedPay = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
