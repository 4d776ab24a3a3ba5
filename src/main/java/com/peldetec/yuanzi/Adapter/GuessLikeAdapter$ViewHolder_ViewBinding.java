/*
 * Wires a GuessLikeAdapter.ViewHolder to its row. The constructor looks up six views in source by
 * id and assigns them to the holder's fields. unbind sets those fields back to null so the holder
 * stops referencing the row.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

/**
 * Binds and releases the six views of a "guess you like" row.
 */
public class GuessLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuessLikeAdapter.ViewHolder target;

  @UiThread
  public GuessLikeAdapter$ViewHolder_ViewBinding(GuessLikeAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted field name goes into that error's message.
    target.topLineView = Utils.findRequiredViewAsType(source, R.id.top_line_view, "field 'topLineView'", TextView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoView'", XCRoundRectImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.remindView = Utils.findRequiredViewAsType(source, R.id.remind_view, "field 'remindView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", TextView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessLikeAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws; each binding can be released
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLineView = null;
    target.logoView = null;
    target.nameView = null;
    target.remindView = null;
    target.priceView = null;
    target.itemContainer = null;
  }
}
