/*
 * Binds VerifyCardActivity's id input and title from its layout and routes debounced clicks on the
 * next and back views to onViewClick. Unbind nulls both fields, removes both listeners, and throws
 * if called again.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyCardActivity_ViewBinding implements Unbinder {
  private VerifyCardActivity target;

  /**
   * Both click views are kept only so unbind can detach their listeners.
   */
  private View nextView;

  private View backView;

  @UiThread
  public VerifyCardActivity_ViewBinding(VerifyCardActivity target) {
    // The decor view root lets lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCardActivity_ViewBinding(final VerifyCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws if et_id or tv_title is missing or has another type.
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.etId = null;
    target.tvTitle = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
