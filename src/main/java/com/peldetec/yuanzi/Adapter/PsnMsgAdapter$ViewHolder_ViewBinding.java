/*
 * Connects a PsnMsgAdapter.ViewHolder to the seven views of one message row and later disconnects
 * it. The constructor fills each holder field by id from the source view. unbind() clears the
 * fields, and a second call throws.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yuanzi.world.com.R;

public class PsnMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PsnMsgAdapter.ViewHolder target;

  @UiThread
  public PsnMsgAdapter$ViewHolder_ViewBinding(PsnMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or, for the typed lookups, if the view has another
    // class.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_content, "field 'tvContent'", TextView.class);
    // ivNew is declared as a plain View, so it is looked up without a type check or cast.
    target.ivNew = Utils.findRequiredView(source, com.peldetec.yuanzi.R.id.v_new, "field 'ivNew'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.clParentOut = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.cl_parent_out, "field 'clParentOut'", ConstraintLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PsnMsgAdapter.ViewHolder target = this.target;
    // The target is cleared on the first call, so this check lets unbind() run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvContent = null;
    target.ivNew = null;
    target.tvTitle = null;
    target.tvDelete = null;
    target.clParentOut = null;
    target.ivArrow = null;
  }
}
