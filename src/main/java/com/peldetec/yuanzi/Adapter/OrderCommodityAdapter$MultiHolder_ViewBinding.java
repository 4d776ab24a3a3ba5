/*
 * Connects an OrderCommodityAdapter.MultiHolder to its cover image view: the constructor fills the
 * holder's one field from the item view, and unbind later releases it.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import yuanzi.world.com.R;

public class OrderCommodityAdapter$MultiHolder_ViewBinding implements Unbinder {
  private OrderCommodityAdapter.MultiHolder target;

  @UiThread
  public OrderCommodityAdapter$MultiHolder_ViewBinding(OrderCommodityAdapter.MultiHolder target,
      View source) {
    this.target = target;

    // Throws if iv_cover is absent from the item view or is not an XCRoundRectImageView.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommodityAdapter.MultiHolder target = this.target;
    // Because target is cleared before the field, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
  }
}
