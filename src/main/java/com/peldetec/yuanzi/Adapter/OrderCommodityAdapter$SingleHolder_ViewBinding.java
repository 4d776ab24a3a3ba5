/*
 * Fills the five view fields of an OrderCommodityAdapter.SingleHolder (cover, name, quantity,
 * price, attribute) from one item view, then releases them on unbind. Each instance can be unbound
 * once.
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

public class OrderCommodityAdapter$SingleHolder_ViewBinding implements Unbinder {
  private OrderCommodityAdapter.SingleHolder target;

  @UiThread
  public OrderCommodityAdapter$SingleHolder_ViewBinding(OrderCommodityAdapter.SingleHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the item view or the view found has a different
    // type, so the single-item layout must contain all five views.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_number resolves through com.peldetec.yuanzi.R, matching the @BindView in SingleHolder; the
    // other ids use yuanzi.world.com.R.
    target.tvNumber = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommodityAdapter.SingleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind hits the check above and throws.
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvPrice = null;
    target.tvAttr = null;
  }
}
