/*
 * Binds home-screen shortcut entries, loading each icon image with Glide and setting its title
 * text.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.MallHomeIcon

class MallHomeIconAdapter : BaseQuickAdapter<MallHomeIcon.IconBean, BaseViewHolder>(R.layout.item_mall_home_icon) {
    /**
     * Both views are written on every bind, so a reused holder takes the new entry's icon and
     * title.
     */
    override fun convert(helper: BaseViewHolder, item: MallHomeIcon.IconBean) {
        Glide.with(context).load(item.image)
            .into(helper.getView<ImageView>(R.id.iv_mall_home_icon))
        helper.setText(R.id.tv_mall_home_name, item.title)
    }
}
