package com.peldetec.yuanzi.module.mall.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.PtGroupList
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * The pages of a product's open groups (拼团), a few groups on each, one under another; "去拼单" on
 * a group reports it and its order id to the listener.
 */
class PTInvitationAdapter(private val listener: OnJoinListener) :
    BaseBannerAdapter<ArrayList<PtGroupList>, BaseViewHolder<ArrayList<PtGroupList>>>() {

    /** Told which group the user joins. */
    fun interface OnJoinListener {
        fun onJoin(item: PtGroupList, ptGroupOrderId: Long)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_pt_page

    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<ArrayList<PtGroupList>> =
        object : BaseViewHolder<ArrayList<PtGroupList>>(itemView) {
            override fun bindData(data: ArrayList<PtGroupList>, position: Int, pageSize: Int) {
                val page = itemView as LinearLayout
                page.removeAllViews()
                data.forEach { group ->
                    val row = LayoutInflater.from(page.context).inflate(R.layout.item_pt_group, page, false)
                    bindGroup(row, group, listener)
                    page.addView(row)
                }
            }
        }

    companion object {
        /** Shows one group in a row of item_pt_group: leader, how many it lacks, the join button. */
        fun bindGroup(row: View, group: PtGroupList, listener: OnJoinListener?) {
            Glide.with(row).load(group.userHead).into(row.findViewById<ImageView>(R.id.iv_pt_head))
            row.findViewById<TextView>(R.id.tv_pt_name).text = group.userName
            row.findViewById<TextView>(R.id.tv_pt_lack).text =
                row.context.getString(R.string.pt_lack, group.lackNum)
            row.findViewById<View>(R.id.tv_pt_join).setOnClickListener {
                listener?.onJoin(group, group.ptOrderId)
            }
        }
    }
}
