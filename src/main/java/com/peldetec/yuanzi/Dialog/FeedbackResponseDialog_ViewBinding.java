/*
 * Attaches FeedbackResponseDialog's rv and tvMore fields to views found under a source view and
 * sends close-button clicks to the dialog's onClick. Only the close button gets a listener here;
 * tvMore's click handler is set by the dialog in onCreate. unbind clears the fields and the close
 * listener and may run only once.
 */
package com.peldetec.yuanzi.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yuanzi.world.com.R;

/**
 * Binds rv, tvMore and the close button. The ids mix yuanzi.world.com.R and com.peldetec.yuanzi.R to
 * match the dialog's own references.
 */
public class FeedbackResponseDialog_ViewBinding implements Unbinder {
  private FeedbackResponseDialog target;

  private View ivCloseView;

  @UiThread
  public FeedbackResponseDialog_ViewBinding(FeedbackResponseDialog target) {
    this(target, target);
  }

  @UiThread
  public FeedbackResponseDialog_ViewBinding(final FeedbackResponseDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is of another type; the quoted label names the field
    // in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_more, "field 'tvMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // Debounced, so a rapid second tap is dropped rather than calling dismiss twice.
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
    FeedbackResponseDialog target = this.target;
    // target is nulled before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvMore = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
