/*
 * Attaches SetPayPsdActivity's views to its fields and wires three tappable views to its
 * onViewClick, whose switch tells them apart by id. Every lookup is required, so a layout missing
 * any id fails with IllegalStateException during binding. rl_change is bound only as a field.
 * unbind clears all fields and the three listeners it added, and it may run only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPayPsdActivity_ViewBinding implements Unbinder {
  private SetPayPsdActivity target;

  private View swHideOneView;

  private View rlForgetView;

  private View ivBackView;

  @UiThread
  public SetPayPsdActivity_ViewBinding(SetPayPsdActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPsdActivity_ViewBinding(final SetPayPsdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // sw_hide_one gets a click listener even though onViewClick takes no action for its id.
    view = Utils.findRequiredView(source, R.id.sw_hide_one, "field 'sw_hide_one' and method 'onViewClick'");
    target.sw_hide_one = Utils.castView(view, R.id.sw_hide_one, "field 'sw_hide_one'", ImageView.class);
    swHideOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_forget, "field 'rlForget' and method 'onViewClick'");
    target.rlForget = Utils.castView(view, R.id.rl_forget, "field 'rlForget'", RelativeLayout.class);
    rlForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // No listener is set here: the activity sets rlChange's click behaviour once the server
    // replies, and its null check relies on unbind clearing this field.
    target.rlChange = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
    target.rlShowFingerprint = Utils.findRequiredViewAsType(source, R.id.rl_show_fingerprint_payment, "field 'rlShowFingerprint'", ConstraintLayout.class);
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
    SetPayPsdActivity target = this.target;
    // Guards against a second unbind, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv1 = null;
    target.tv2 = null;
    target.sw_hide_one = null;
    target.rlForget = null;
    target.rlChange = null;
    target.rlShowFingerprint = null;

    // Only the three listeners added above are removed; the listener the activity put on rlChange
    // stays in place.
    swHideOneView.setOnClickListener(null);
    swHideOneView = null;
    rlForgetView.setOnClickListener(null);
    rlForgetView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
