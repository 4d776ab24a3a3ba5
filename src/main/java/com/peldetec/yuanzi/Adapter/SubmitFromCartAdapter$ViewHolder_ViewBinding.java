/*
 * Binds the view fields of a cart-submission row holder to the views in its inflated row, and
 * clears them again. The constructor looks up each required view by id and type and assigns it to
 * the holder. After that, unbind may run once: it nulls the same fields and refuses a second call.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.view.MaxRecyclerView;

import yuanzi.world.com.R;

/**
 * Keeps the one holder it filled, so unbind can reach the fields it set.
 */
public class SubmitFromCartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubmitFromCartAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has another
   * type, so the layout and this class must agree.
   */
  @UiThread
  public SubmitFromCartAdapter$ViewHolder_ViewBinding(SubmitFromCartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Unqualified ids come from yuanzi.world.com.R, the others from com.peldetec.yuanzi.R. Each must
    // resolve to a view in the inflated row layout.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_commodity_name, "field 'tvCommodityName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.npNumber = Utils.findRequiredViewAsType(source, R.id.num, "field 'npNumber'", Num.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
    target.notEnoughShortage = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.not_enough_shortage, "field 'notEnoughShortage'", TextView.class);
    target.giftView = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.gift_view, "field 'giftView'", MaxRecyclerView.class);
    target.easeBuyTitle = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.ease_buy_title, "field 'easeBuyTitle'", TextView.class);
    target.easeBuyCount = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.ease_buy_count, "field 'easeBuyCount'", TextView.class);
    target.easeBuyView = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.ease_buy_view, "field 'easeBuyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitFromCartAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent before the fields are released.
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.ivCover = null;
    target.tvCommodityName = null;
    target.tvPrice = null;
    target.tvAttr = null;
    target.npNumber = null;
    target.tvLimitNum = null;
    target.notEnoughShortage = null;
    target.giftView = null;
    target.easeBuyTitle = null;
    target.easeBuyCount = null;
    target.easeBuyView = null;
  }
}
