/*
 * Finds views under a root view, stores ten of them in fields of a MyInfoActivity, and wires four
 * more so that their clicks go, debounced, to the activity's onViewClicked. The constructor must
 * run after the activity's layout is in place, because each lookup is required and fails with an
 * exception when an id is absent or the view has the wrong type. unbind reverses all of this once:
 * it nulls the activity's fields, detaches the four listeners and drops the references, and a
 * second call throws.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.module.common.widget.SettingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker unbind uses to reject a second
   * call.
   */
  private MyInfoActivity target;

  /**
   * Kept only so that unbind can detach the listener; the same holds for the other three View
   * fields.
   */
  private View rlHeadImageView;

  private View ivBackView;

  private View btnContactUsView;

  private View btExitView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole window can
   * be found.
   */
  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.sbNickname = Utils.findRequiredViewAsType(source, R.id.sb_nickname, "field 'sbNickname'", SettingBar.class);
    target.sbPhone = Utils.findRequiredViewAsType(source, R.id.sb_phone, "field 'sbPhone'", SettingBar.class);
    target.sbEmail = Utils.findRequiredViewAsType(source, R.id.sb_email, "field 'sbEmail'", SettingBar.class);
    target.sbSetting = Utils.findRequiredViewAsType(source, R.id.sb_setting, "field 'sbSetting'", SettingBar.class);
    target.sbBusiness = Utils.findRequiredViewAsType(source, R.id.sb_business, "field 'sbBusiness'", SettingBar.class);
    target.sbFeedback = Utils.findRequiredViewAsType(source, R.id.sb_feedback, "field 'sbFeedback'", SettingBar.class);
    target.sbVersion = Utils.findRequiredViewAsType(source, R.id.sb_version, "field 'sbVersion'", SettingBar.class);
    target.sbUserSpecifications = Utils.findRequiredViewAsType(source, R.id.user_specifications, "field 'sbUserSpecifications'", SettingBar.class);
    // The description string ends up in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_head_image, "method 'onViewClicked'");
    rlHeadImageView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once; all four views forward to the same method, which must tell them apart by
    // view id.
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
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.btn_contact_us, "method 'onViewClicked'");
    btnContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit, "method 'onViewClicked'");
    btExitView = view;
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
    MyInfoActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHead = null;
    target.sbNickname = null;
    target.sbPhone = null;
    target.sbEmail = null;
    target.sbSetting = null;
    target.sbBusiness = null;
    target.sbFeedback = null;
    target.sbVersion = null;
    target.sbUserSpecifications = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    rlHeadImageView.setOnClickListener(null);
    rlHeadImageView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnContactUsView.setOnClickListener(null);
    btnContactUsView = null;
    btExitView.setOnClickListener(null);
    btExitView = null;
  }
}
