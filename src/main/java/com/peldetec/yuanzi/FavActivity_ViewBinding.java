/*
 * Binds FavActivity's view fields and clicks to its layout as a ButterKnife Unbinder. The
 * constructor looks up eight views into the activity's fields. It routes clicks on five views
 * (edit label, select-all box, layout switch, back arrow, delete button) to the activity's single
 * onViewClicked through debouncing listeners. Those five views are kept here so that unbind can
 * detach them; unbind works once and throws on a second call.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private FavActivity target;

  private View tvEditView;

  private View cbAllView;

  private View switchLayoutView;

  private View ivBackView;

  private View btnDelView;

  @UiThread
  public FavActivity_ViewBinding(FavActivity target) {
    // The window's decor view is the search root, so each id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavActivity_ViewBinding(final FavActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // that drops one of these ids fails at bind time rather than later with a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_edit, "field 'tvRight'", TextView.class);
    tvEditView = view;
    // All five listeners forward to the same onViewClicked, which must tell them apart by the
    // clicked view's id; the debouncing base ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.rv, "field 'recycle'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.gp_empty, "field 'empty'", Group.class);
    view = Utils.findRequiredView(source, R.id.cbx_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cbx_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_layout, "field 'ivSwithLayout' and method 'onViewClicked'");
    target.ivSwithLayout = Utils.castView(view, R.id.iv_switch_layout, "field 'ivSwithLayout'", ImageView.class);
    switchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.btm_bar, "field 'bottomBar'", ConstraintLayout.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    // Back arrow and delete button get no activity field, so ivBackView and btnDelView are the
    // only references held to them.
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'");
    btnDelView = view;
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
    FavActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest means a second unbind throws at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.recycle = null;
    target.empty = null;
    target.cbAll = null;
    target.ivSwithLayout = null;
    target.bottomBar = null;
    target.ivToTop = null;

    // Each anonymous listener captures the activity, so removing them keeps views that outlive it
    // from holding it reachable.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    switchLayoutView.setOnClickListener(null);
    switchLayoutView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
