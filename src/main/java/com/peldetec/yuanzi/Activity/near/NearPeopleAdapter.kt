/*
 * Binds each NearUserInfo to an item_near_people row; NearActivity gives it the list and handles
 * taps on the rows.
 */
package com.peldetec.yuanzi.Activity.near

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.R

/**
 * The people near me: head, name, introduction and distance.
 */
class NearPeopleAdapter : BaseQuickAdapter<NearUserInfo, BaseViewHolder>(R.layout.item_near_people) {
    override fun convert(holder: BaseViewHolder, item: NearUserInfo) {
        holder.setText(R.id.tv_near_people_name, item.nickname)
        holder.setText(R.id.tv_near_people_introduce, item.introduce)
        // The distance is formatted through the near_distance string resource.
        holder.setText(R.id.tv_near_people_distance, context.getString(R.string.near_distance, item.distance))
        // Glide loads the head into the row's image using the adapter's context.
        Glide.with(context).load(item.userHead).into(holder.getView(R.id.iv_near_people_head))
    }
}
