/*
 * Binds a HistoryAdapter date-header holder to its row view. The constructor looks up the header
 * container and title text by id and stores them into the holder's fields, and unbind clears those
 * fields again. Each lookup throws if the id is missing or the view has another type, and a second
 * unbind throws.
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

public class HistoryAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.TitleViewHolder target;

  @UiThread
  public HistoryAdapter$TitleViewHolder_ViewBinding(HistoryAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.tvTitle = null;
  }
}
