/*
 * Connects ContactUsActivity's views to its field and click handler in ButterKnife's binding
 * style: the constructor finds the views in the given source and fills target.sbOnline, and unbind
 * undoes this once.
 */
package com.peldetec.yuanzi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.module.common.widget.SettingBar;

/**
 * Binds the online-service row of ContactUsActivity and routes the iv_back click to
 * onViewClicked.
 */
public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity target;

  private View viewIvBack;

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    // With no source given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
    this.target = target;

    View view;
    target.sbOnline = Utils.findRequiredViewAsType(source, R.id.sb_online_service, "field 'sbOnline'", SettingBar.class);
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener drops clicks that come too soon after one just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbOnline = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
