/*
 * Connects a PayAdapterNew.ViewHolder to the views of one inflated row and later disconnects it.
 * The constructor looks up five views by id in the source view and stores them in the holder's
 * fields. unbind() nulls those fields again. A binding can be unbound only once.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import yuanzi.world.com.R;

public class PayAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private PayAdapterNew.ViewHolder target;

  @UiThread
  public PayAdapterNew$ViewHolder_ViewBinding(PayAdapterNew.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is not found in the row or the view is not of
    // the given class, so a layout without any of these five ids fails while the binding is being
    // built.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_commodity_name, "field 'tvCommodityName'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAdapterNew.ViewHolder target = this.target;
    // A second unbind() finds the reference already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, which is what marks it as
    // unbound for the check above.
    this.target = null;

    target.ivCover = null;
    target.tvCommodityName = null;
    target.tvAttr = null;
    target.tvPrice = null;
    target.tvNumber = null;
  }
}
