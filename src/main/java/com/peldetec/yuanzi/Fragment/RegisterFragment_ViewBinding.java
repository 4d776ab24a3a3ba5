/*
 * Binds RegisterFragment's views when constructed. Each field is found in source by its id and
 * cast to its type. Eight clickable views get DebouncingOnClickListener wrappers that forward the
 * clicked view to target.onViewClicked. Those views are also kept in this class's fields so that
 * unbind can detach their listeners. unbind works once: it drops the target, nulls all fifteen
 * target fields and removes the eight listeners, and a second call throws IllegalStateException.
 */
package com.peldetec.yuanzi.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

/**
 * RegisterFragment's view binding in ButterKnife's generated form: its 15 fields and the 8 views
 * whose clicks go to onViewClicked.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind detects that the bindings are already
   * cleared.
   */
  private RegisterFragment target;

  /**
   * The clickable views, kept only so unbind can remove their listeners.
   */
  private View ivCloseUserView;

  private View btGetSmsView;

  private View ivClosePasswordView;

  private View ivClosePassword2View;

  private View ivScanCodeView;

  private View ivSetPwdHideShowView;

  private View ivSetPwdAgainHideShowView;

  private View btRegisterView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup and its cast, so the same view then gets the
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", EditText.class);
    target.etWxnumber = Utils.findRequiredViewAsType(source, R.id.et_wxnumber, "field 'etWxnumber'", EditText.class);
    target.cbRead = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'cbRead'", CheckBox.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.et_phone, "field 'etPhone'", EditText.class);
    // Lookup and cast are separate steps here because this view also needs a listener. The
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_close_user, "field 'ivCloseUser' and method 'onViewClicked'");
    target.ivCloseUser = Utils.castView(view, yuanzi.world.com.R.id.iv_close_user, "field 'ivCloseUser'", ImageView.class);
    ivCloseUserView = view;
    // DebouncingOnClickListener drops a click that follows another one too quickly, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method. onViewClicked tells them apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_get_sms, "field 'btGetSms' and method 'onViewClicked'");
    target.btGetSms = Utils.castView(view, R.id.bt_get_sms, "field 'btGetSms'", Button.class);
    btGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The field is named ivClosePW although the id is iv_close_password. The string names the
    // field as declared.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_close_password, "field 'ivClosePW' and method 'onViewClicked'");
    target.ivClosePW = Utils.castView(view, yuanzi.world.com.R.id.iv_close_password, "field 'ivClosePW'", ImageView.class);
    ivClosePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_close_password2, "field 'ivClosePW2' and method 'onViewClicked'");
    target.ivClosePW2 = Utils.castView(view, yuanzi.world.com.R.id.iv_close_password2, "field 'ivClosePW2'", ImageView.class);
    ivClosePassword2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "field 'ivScanCode' and method 'onViewClicked'");
    target.ivScanCode = Utils.castView(view, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
    ivScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This field name keeps underscores, unlike the other fields, and the description string
    // matches it.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show' and method 'onViewClicked'");
    target.iv_set_pwd_hide_show = Utils.castView(view, yuanzi.world.com.R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show'", ImageView.class);
    ivSetPwdHideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show' and method 'onViewClicked'");
    target.iv_set_pwd_again_hide_show = Utils.castView(view, yuanzi.world.com.R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show'", ImageView.class);
    ivSetPwdAgainHideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register button is bound for its click only. No target field receives it, so
    // btRegisterView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onViewClicked'");
    btRegisterView = view;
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
    RegisterFragment target = this.target;
    // A repeated unbind fails here instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released.
    this.target = null;

    // Nulls all fifteen fields, so the fragment keeps no references to the unbound views.
    target.etInvite = null;
    target.etWxnumber = null;
    target.cbRead = null;
    target.tvRead = null;
    target.etPhone = null;
    target.ivCloseUser = null;
    target.etSms = null;
    target.btGetSms = null;
    target.etPassword = null;
    target.ivClosePW = null;
    target.etPasswordAgain = null;
    target.ivClosePW2 = null;
    target.ivScanCode = null;
    target.iv_set_pwd_hide_show = null;
    target.iv_set_pwd_again_hide_show = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that reach the target.
    ivCloseUserView.setOnClickListener(null);
    ivCloseUserView = null;
    btGetSmsView.setOnClickListener(null);
    btGetSmsView = null;
    ivClosePasswordView.setOnClickListener(null);
    ivClosePasswordView = null;
    ivClosePassword2View.setOnClickListener(null);
    ivClosePassword2View = null;
    ivScanCodeView.setOnClickListener(null);
    ivScanCodeView = null;
    ivSetPwdHideShowView.setOnClickListener(null);
    ivSetPwdHideShowView = null;
    ivSetPwdAgainHideShowView.setOnClickListener(null);
    ivSetPwdAgainHideShowView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
  }
}
