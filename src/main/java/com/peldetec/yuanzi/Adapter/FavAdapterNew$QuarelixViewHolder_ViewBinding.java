/*
 * Binds the seven views of a product favourite row to the fields of a
 * FavAdapterNew.QuarelixViewHolder and later releases them. The constructor fills every field
 * before the holder uses them, and unbind clears them and refuses a second call.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class FavAdapterNew$QuarelixViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private FavAdapterNew.QuarelixViewHolder target;

    @UiThread
    public FavAdapterNew$QuarelixViewHolder_ViewBinding(FavAdapterNew.QuarelixViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup fail, naming the quoted field
        // in its message.
        target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
        target.ivCover = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
        // This row takes its title from tv_title, while the mall-union row binds tv_name to the
        // same field name.
        target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTitleTag'", TextView.class);
        target.tvLimitNum = Utils.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavAdapterNew.QuarelixViewHolder target = this.target;
        // Calling unbind twice throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.cbItem = null;
        target.ivCover = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvTitleTag = null;
        target.tvLimitNum = null;
        target.tvOriginalPrice = null;
    }
}
