/*
 * Connects the view fields of RemarkSelectAdapter.TraceViewHolder to the views of one row layout
 * and later releases them. The constructor looks up six views by id in source and stores them in
 * the holder. unbind clears those fields and may be called only once per binding.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import yuanzi.world.com.R;

public class RemarkSelectAdapter$TraceViewHolder_ViewBinding implements Unbinder {
  private RemarkSelectAdapter.TraceViewHolder target;

  @UiThread
  public RemarkSelectAdapter$TraceViewHolder_ViewBinding(RemarkSelectAdapter.TraceViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.btnRemark = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.btn_remark, "field 'btnRemark'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkSelectAdapter.TraceViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvAttr = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.btnRemark = null;
  }
}
