/*
 * Binds ForgetActivity's ten view fields and seven click sources to its layout as a ButterKnife
 * Unbinder. The constructor finds each view by id under a root view and stores it into the
 * activity. Clicks on the code button, both eye toggles, both clear icons, the back arrow and the
 * finish button all go through debouncing listeners to the activity's one onViewClicked. That
 * method tells them apart by view id. unbind reverses all of this exactly once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind, which makes unbind single-use.
   */
  private ForgetActivity target;

  /**
   * Each click source is kept here only so unbind can remove its listener later.
   */
  private View btGetSmsView;

  private View setPwdHideShowView;

  private View setPwdAgainHideShowView;

  private View closePasswordView;

  private View closePassword2View;

  /**
   * Back arrow and finish button have no field in the activity, so these two are the only
   * references to them held here.
   */
  private View ivBackView;

  private View btFinishView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Searches from the window's decor view, so every bound id must be present in the activity's
    // full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or the view is not of the stated type, so layout
    // mismatches surface when binding, not as null fields later.
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    // Views that are both a field and a click source are found once, then cast to the field's
    // type, so the same instance gets the listener and the field.
    view = Utils.findRequiredView(source, R.id.bt_get_sms, "field 'btGetSms' and method 'onViewClicked'");
    target.btGetSms = Utils.castView(view, R.id.bt_get_sms, "field 'btGetSms'", Button.class);
    btGetSmsView = view;
    // Seven listeners share this shape; each forwards to onViewClicked, and the debouncing base
    // ignores clicks that come in quick succession, such as a double tap on the code button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show' and method 'onViewClicked'");
    target.iv_set_pwd_hide_show = Utils.castView(view, yuanzi.world.com.R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show'", ImageView.class);
    setPwdHideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show' and method 'onViewClicked'");
    target.iv_set_pwd_again_hide_show = Utils.castView(view, yuanzi.world.com.R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show'", ImageView.class);
    setPwdAgainHideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_close_password, "field 'iv_close_password' and method 'onViewClicked'");
    target.iv_close_password = Utils.castView(view, yuanzi.world.com.R.id.iv_close_password, "field 'iv_close_password'", ImageView.class);
    closePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_close_password2, "field 'iv_close_password2' and method 'onViewClicked'");
    target.iv_close_password2 = Utils.castView(view, yuanzi.world.com.R.id.iv_close_password2, "field 'iv_close_password2'", ImageView.class);
    closePassword2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'onViewClicked'");
    btFinishView = view;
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
    ForgetActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing fields drops the activity's references to views once bindings are released.
    target.tvTitle = null;
    target.etPhone = null;
    target.etSms = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.btGetSms = null;
    target.iv_set_pwd_hide_show = null;
    target.iv_set_pwd_again_hide_show = null;
    target.iv_close_password = null;
    target.iv_close_password2 = null;

    // Removing listeners matters because each one captures the activity; a view that outlives it
    // would otherwise keep it in memory.
    btGetSmsView.setOnClickListener(null);
    btGetSmsView = null;
    setPwdHideShowView.setOnClickListener(null);
    setPwdHideShowView = null;
    setPwdAgainHideShowView.setOnClickListener(null);
    setPwdAgainHideShowView = null;
    closePasswordView.setOnClickListener(null);
    closePasswordView = null;
    closePassword2View.setOnClickListener(null);
    closePassword2View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btFinishView.setOnClickListener(null);
    btFinishView = null;
  }
}
