package com.peldetec.yuanzi.module.mall

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionListBean

/**
 * Puts the activity strip (活动位) into the mall home's header; the strip is hidden when there is
 * no activity.
 */
class ActivityPositionObserver(private val fragment: MallFragmentNew) : MyObserver<ActivityPositionListBean>(fragment) {

    override fun onSuccess(data: ActivityPositionListBean) {
        fragment.activityPositionAdapter.setNewInstance(data.activityBanners.toMutableList())
        fragment.headerView.findViewById<RecyclerView>(R.id.rv_header).visibility =
            if (data.activityBanners.isEmpty()) View.GONE else View.VISIBLE
    }
}
