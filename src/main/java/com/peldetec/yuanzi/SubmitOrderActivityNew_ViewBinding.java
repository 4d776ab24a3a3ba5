/*
 * Binds the views of the order-submission layout onto fields of a SubmitOrderActivityNew and wires
 * three click targets (submit, back, address) to its onViewClicked, using Butter Knife's Utils
 * lookups. The constructor must run after the activity's content view exists, because every lookup
 * searches the given root and throws if an id is absent or has the wrong type. The binding keeps
 * the target and the three clickable views so that unbind can later null every bound field and
 * detach the listeners. Unbind works once and throws on a second call.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xhb.jxnk25.maillineview.MailLineView;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.Num;

public class SubmitOrderActivityNew_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as already cleared.
   */
  private SubmitOrderActivityNew target;

  /**
   * Kept only so unbind can remove the listener set on the submit button.
   */
  private View commitView;

  private View backView;

  private View addressView;

  @UiThread
  public SubmitOrderActivityNew_ViewBinding(SubmitOrderActivityNew target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivityNew_ViewBinding(final SubmitOrderActivityNew target, View source) {
    this.target = target;

    View view;
    // Ids come from two R classes, this package's R and yuanzi.world.com.R. Each lookup throws
    // with the quoted field description if the view is missing or is not of the given type.
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.write = Utils.findRequiredViewAsType(source, R.id.write, "field 'write'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.mailLineView = Utils.findRequiredViewAsType(source, R.id.mailView, "field 'mailLineView'", MailLineView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.llDeduct = Utils.findRequiredViewAsType(source, R.id.ll_deduct, "field 'llDeduct'", LinearLayout.class);
    target.tvDeduct = Utils.findRequiredViewAsType(source, R.id.tv_deduct, "field 'tvDeduct'", TextView.class);
    target.cbDeduct = Utils.findRequiredViewAsType(source, R.id.cb_deduct, "field 'cbDeduct'", CheckBox.class);
    target.tvNoSupport = Utils.findRequiredViewAsType(source, R.id.tv_no_support, "field 'tvNoSupport'", TextView.class);
    // The submit button is looked up once and serves both as the tvCommit field and as the click
    // source, and castView checks its type against TextView.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.bt_submit, "field 'tvCommit'", TextView.class);
    commitView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled. It then forwards the clicked view so onViewClicked can tell the buttons apart by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.llCoupon1 = Utils.findRequiredViewAsType(source, R.id.ll_coupon_1, "field 'llCoupon1'", LinearLayout.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.tvTotalCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_coupon_amount, "field 'tvTotalCouponAmount'", TextView.class);
    // Bound as a plain View without a type check, so any view class under this id is accepted.
    target.easyBuyLineView = Utils.findRequiredView(source, R.id.middle_line_view, "field 'easyBuyLineView'");
    target.easyBuyContainer = Utils.findRequiredViewAsType(source, R.id.easy_container, "field 'easyBuyContainer'", ViewGroup.class);
    target.easyBuyCover = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.iv_cover, "field 'easyBuyCover'", XCRoundRectImageView.class);
    target.easyBuyName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'easyBuyName'", TextView.class);
    target.easyBuyPrice = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_price, "field 'easyBuyPrice'", TextView.class);
    target.easyBuyAttr = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_attr, "field 'easyBuyAttr'", TextView.class);
    target.easyBuyTitle = Utils.findRequiredViewAsType(source, R.id.ease_buy_title, "field 'easyBuyTitle'", TextView.class);
    target.easyBuyCount = Utils.findRequiredViewAsType(source, R.id.ease_buy_count, "field 'easyBuyCount'", TextView.class);
    target.npNumber = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.num, "field 'npNumber'", Num.class);
    target.easyBuyView = Utils.findRequiredViewAsType(source, R.id.ease_buy_view, "field 'easyBuyView'", TextView.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    // The back and address views get no field; they are kept only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the back view: one lookup, one stored reference, one debounced listener that
    // calls the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.address, "method 'onViewClicked'");
    addressView = view;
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
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity while a second call sees null and throws.
    SubmitOrderActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field releases the views even if the activity object lives on; any code
    // that reads these fields after unbind gets null.
    target.tvTitle = null;
    target.write = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.location = null;
    target.tvTotal = null;
    target.recycler = null;
    target.etRemarks = null;
    target.scrollView = null;
    target.mailLineView = null;
    target.tvFreight = null;
    target.tv_total_price = null;
    target.tvProductPrice = null;
    target.llDeduct = null;
    target.tvDeduct = null;
    target.cbDeduct = null;
    target.tvNoSupport = null;
    target.tvCommit = null;
    target.llCoupon = null;
    target.llCoupon1 = null;
    target.tvCouponAmount = null;
    target.tvTotalCouponAmount = null;
    target.easyBuyLineView = null;
    target.easyBuyContainer = null;
    target.easyBuyCover = null;
    target.easyBuyName = null;
    target.easyBuyPrice = null;
    target.easyBuyAttr = null;
    target.easyBuyTitle = null;
    target.easyBuyCount = null;
    target.npNumber = null;
    target.easyBuyView = null;
    target.tv_limit = null;

    // Clearing the listeners removes the anonymous classes, which capture the target, from the
    // views.
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
