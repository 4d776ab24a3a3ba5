/*
 * Connects DialogRealNameWithFaceWay to its layout: looks up the RecyclerView and two buttons
 * under a source view, stores the list view in the dialog's field and routes both buttons' clicks
 * to the dialog's onClick. unbind reverses this and can run only once.
 */
package com.peldetec.yuanzi.Dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class DialogRealNameWithFaceWay_ViewBinding implements Unbinder {
  private DialogRealNameWithFaceWay target;

  private View btnOkView;

  private View ivCloseView;

  @UiThread
  public DialogRealNameWithFaceWay_ViewBinding(DialogRealNameWithFaceWay target) {
    // Uses the dialog itself as the root to search for views.
    this(target, target);
  }

  @UiThread
  public DialogRealNameWithFaceWay_ViewBinding(final DialogRealNameWithFaceWay target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type; the quoted text names the field
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    // Debounced listener: after one click, further clicks are ignored until the main thread
    // re-enables them, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRealNameWithFaceWay target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of touching
    // views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
