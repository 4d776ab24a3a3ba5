/*
 * Connects a PayWayOrderAdapter.ViewHolder to the seven views of one payment-option row and later
 * disconnects it. The constructor finds each view by id in the source view and assigns it to the
 * matching holder field. unbind() nulls them all and may run only once.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class PayWayOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayWayOrderAdapter.ViewHolder target;

  @UiThread
  public PayWayOrderAdapter$ViewHolder_ViewBinding(PayWayOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view has a different class, so
    // the row layout must contain all seven ids.
    target.clItem = Utils.findRequiredViewAsType(source, R.id.cl_item, "field 'clItem'", ConstraintLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvQuarelixHint = Utils.findRequiredViewAsType(source, R.id.tv_quarelix_hint, "field 'tvQuarelixHint'", TextView.class);
    // The field tvDiscount is filled from the view with id lb_discount.
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.lb_discount, "field 'tvDiscount'", TextView.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayOrderAdapter.ViewHolder target = this.target;
    // The target is cleared after the first unbind(), so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clItem = null;
    target.cb = null;
    target.tvName = null;
    target.ivIcon = null;
    target.tvQuarelixHint = null;
    target.tvDiscount = null;
    target.recommendView = null;
  }
}
