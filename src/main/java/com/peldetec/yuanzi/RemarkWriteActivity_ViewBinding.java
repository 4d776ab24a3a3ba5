/*
 * Binds the views of a screen with rating bars, a remark edit box, an anonymous checkbox and a
 * list to fields of RemarkWriteActivity, and sends taps on two views to its onViewClick, following
 * ButterKnife's Unbinder contract. The constructor looks up each id under one root view, casts the
 * result to the field's type and stores it on the target. It keeps the two tapped views so that
 * unbind can later detach their listeners. unbind may run only once: it clears every field it set
 * and both listeners.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.willy.ratingbar.ScaleRatingBar;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class RemarkWriteActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind call throw.
   */
  private RemarkWriteActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View tvRightView;

  private View ivBackView;

  @UiThread
  public RemarkWriteActivity_ViewBinding(RemarkWriteActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content; the content must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkWriteActivity_ViewBinding(final RemarkWriteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout that drops any of these views fails here at bind time
    // rather than later in the activity.
    target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    target.tvAnonymous = Utils.findRequiredViewAsType(source, R.id.tv_anonymous, "field 'tvAnonymous'", TextView.class);
    target.tfb = Utils.findRequiredViewAsType(source, R.id.tfb_remark, "field 'tfb'", TextFieldBoxes.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", ExtendedEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContentAll = Utils.findRequiredViewAsType(source, R.id.tv_content_all, "field 'tvContentAll'", TextView.class);
    target.shopService_desc_view = Utils.findRequiredViewAsType(source, R.id.shopService_desc_view, "field 'shopService_desc_view'", TextView.class);
    target.deliverySpeed_desc_view = Utils.findRequiredViewAsType(source, R.id.deliverySpeed_desc_view, "field 'deliverySpeed_desc_view'", TextView.class);
    target.expressPackage_desc_view = Utils.findRequiredViewAsType(source, R.id.expressPackage_desc_view, "field 'expressPackage_desc_view'", TextView.class);
    target.srbAll = Utils.findRequiredViewAsType(source, R.id.rtb_all, "field 'srbAll'", ScaleRatingBar.class);
    target.srbDescribe = Utils.findRequiredViewAsType(source, R.id.rtb_describe, "field 'srbDescribe'", ScaleRatingBar.class);
    target.srbExpress = Utils.findRequiredViewAsType(source, R.id.rtb_express, "field 'srbExpress'", ScaleRatingBar.class);
    target.srbService = Utils.findRequiredViewAsType(source, R.id.rtb_service, "field 'srbService'", ScaleRatingBar.class);
    target.rv = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.grpAdd = Utils.findRequiredViewAsType(source, R.id.grp_add, "field 'grpAdd'", Group.class);
    target.grpAdd2 = Utils.findRequiredViewAsType(source, R.id.grp_add2, "field 'grpAdd2'", ConstraintLayout.class);
    // tv_right is both a field and a click target, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Both listeners call the same onViewClick with the tapped view, so that method has to branch
    // on which view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_back is only a click target and is never stored on the target, so no cast is needed.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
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
    RemarkWriteActivity target = this.target;
    // Guards against a second unbind, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAnonymous = null;
    target.tvAnonymous = null;
    target.tfb = null;
    target.etRemark = null;
    target.tvTitle = null;
    target.tvContentAll = null;
    target.shopService_desc_view = null;
    target.deliverySpeed_desc_view = null;
    target.expressPackage_desc_view = null;
    target.srbAll = null;
    target.srbDescribe = null;
    target.srbExpress = null;
    target.srbService = null;
    target.rv = null;
    target.tvName = null;
    target.tvAttr = null;
    target.ivCover = null;
    target.grpAdd = null;
    target.grpAdd2 = null;
    target.tvRight = null;

    // Removing the listeners stops these views from referencing the anonymous listeners, which in
    // turn hold the target activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
