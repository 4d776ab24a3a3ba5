/*
 * Feeds the interstitial list to the banner's pager. onCreateHolder makes one full-size ImageView
 * per page, and onBindView loads that page's interstitialImg into it through Glide.
 */
package com.peldetec.yuanzi.module.common.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.peldetec.yuanzi.module.common.bean.Interstitials
import com.youth.banner.adapter.BannerAdapter

/**
 * The interstitial carousel's pages: each interstitial's image (a gif plays), filling the page.
 */
class IntersBannerAdapter(datas: List<Interstitials.Bean>, private val activity: Activity) :
    BannerAdapter<Interstitials.Bean, IntersBannerAdapter.ImageHolder>(datas) {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
         */
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: Interstitials.Bean, position: Int, size: Int) {
        // Glide is tied to the activity, so loads follow its lifecycle. Position and size are not
        // needed here.
        Glide.with(activity).load(data.interstitialImg).into(holder.imageView)
    }
}
