/*
 * Binds an IdentificationWayOrderAdapter row holder to its view. The constructor finds the
 * checkbox, name text and explanation text by id and stores them into the holder, throwing if an
 * id is missing or the view has the wrong type. unbind clears the target reference and then the
 * three fields, and it throws if called a second time.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class IdentificationWayOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IdentificationWayOrderAdapter.ViewHolder target;

  @UiThread
  public IdentificationWayOrderAdapter$ViewHolder_ViewBinding(
      IdentificationWayOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationWayOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.tvName = null;
    target.tvExplain = null;
  }
}
