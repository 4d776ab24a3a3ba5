/*
 * Fills a tile holder's two image fields from its item view and clears them again. The constructor
 * looks up each view by id and throws if the view is absent or not an ImageView. unbind nulls the
 * fields so the holder stops holding the views.
 */
package com.peldetec.yuanzi.Widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

/**
 * Binds and releases the picture and delete icon of one tile of PictureSelector's strip.
 */
public class PictureSelector$PictureSelectAdapter$Holder_ViewBinding implements Unbinder {
  private PictureSelector.PictureSelectAdapter.Holder target;

  @UiThread
  public PictureSelector$PictureSelectAdapter$Holder_ViewBinding(PictureSelector.PictureSelectAdapter.Holder target, View source) {
    this.target = target;

    // The quoted field name appears in the error thrown when the view is missing.
    target.ivRemark = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'ivRemark'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSelector.PictureSelectAdapter.Holder target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRemark = null;
    target.ivDel = null;
  }
}
