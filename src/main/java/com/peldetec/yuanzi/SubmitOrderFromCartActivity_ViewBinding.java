/*
 * Connects the cart checkout layout to a SubmitOrderFromCartActivity. The constructor looks up
 * fifteen views into the activity's fields and sets debounced click listeners on the submit, back
 * and address views, all of which call onViewClicked. Unbind reverses this once, nulling the
 * fields and detaching those three listeners.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xhb.jxnk25.maillineview.MailLineView;

public class SubmitOrderFromCartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then rejects any further call.
   */
  private SubmitOrderFromCartActivity target;

  private View commitView;

  private View backView;

  private View addressView;

  @UiThread
  public SubmitOrderFromCartActivity_ViewBinding(SubmitOrderFromCartActivity target) {
    // Searches the whole window through its decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderFromCartActivity_ViewBinding(final SubmitOrderFromCartActivity target,
      View source) {
    this.target = target;

    View view;
    // Any id that is not found, or is found with another type, makes this throw with the quoted
    // description.
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.write = Utils.findRequiredViewAsType(source, R.id.write, "field 'write'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", ImageView.class);
    target.mailView = Utils.findRequiredViewAsType(source, R.id.mailView, "field 'mailView'", MailLineView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvNoSupport = Utils.findRequiredViewAsType(source, R.id.tv_no_support, "field 'tvNoSupport'", TextView.class);
    // One lookup feeds both the tvCommit field and the submit listener.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.bt_submit, "field 'tvCommit'", TextView.class);
    commitView = view;
    // Every listener here forwards to the same onViewClicked, which tells the buttons apart by the
    // view passed in. Rapid repeat clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    // The back view has no field of its own and is kept only for listener removal.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SubmitOrderFromCartActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, reads of these fields on the activity return null.
    target.tvTitle = null;
    target.write = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.location = null;
    target.mailView = null;
    target.tvTotal = null;
    target.recycler = null;
    target.etRemarks = null;
    target.tvFreight = null;
    target.tvProductPrice = null;
    target.tvNoSupport = null;
    target.tvCommit = null;
    target.tv_limit = null;

    // Detaching the listeners frees the anonymous classes that capture the activity.
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
