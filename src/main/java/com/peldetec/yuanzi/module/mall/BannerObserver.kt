package com.peldetec.yuanzi.module.mall

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.mall.bean.BannerList

/**
 * Puts the banners of one place into the mall home: type 1 the main banner; type 2 the capsule
 * banner with its shop window (橱窗, the banners' bannerListSon pictures, each tap going to the
 * page's imgClock), the whole capsule area hidden when there is no banner.
 */
class BannerObserver(private val fragment: MallFragmentNew, private val type: Int) : MyObserver<BannerList>(fragment) {

    override fun onSuccess(data: BannerList) {
        if (type == 1) {
            fragment.mViewPager?.refreshData(data.bannerList)
            return
        }
        fragment.ll_banner?.visibility = if (data.bannerList.isEmpty()) View.GONE else View.VISIBLE
        fragment.mViewPager2?.refreshData(data.bannerList)
        val window = fragment.headerView.findViewById<LinearLayout>(R.id.ll_shop_window)
        window.removeAllViews()
        for (son in data.bannerList.flatMap { it.bannerListSon }) {
            val picture = ImageView(window.context)
            picture.scaleType = ImageView.ScaleType.CENTER_CROP
            picture.setOnClickListener { fragment.imgClock(son) }
            window.addView(picture, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            Glide.with(picture).load(son.bannerImg).into(picture)
        }
        window.visibility = if (window.childCount == 0) View.GONE else View.VISIBLE
    }
}
