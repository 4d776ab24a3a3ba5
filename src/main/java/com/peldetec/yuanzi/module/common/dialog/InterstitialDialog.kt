/*
 * Shows one or more interstitial entries in a looping banner popup and routes the user to a
 * destination when they tap the jump button. Builder.create inflates the layout and gives the
 * whole list to the banner. It keeps a current bean that starts at the first entry and changes
 * when a banner item is clicked. The cancel and jump buttons both dismiss the popup and report
 * that bean to the optional listener. The jump button's visibility follows the current bean's
 * videoType, and jumpDispatch maps skipType to a private helper that opens an ARouter route or
 * starts WebActivity.
 */
package com.peldetec.yuanzi.module.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.adapter.IntersBannerAdapter
import com.peldetec.yuanzi.module.common.bean.Interstitials
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper
import com.peldetec.yuanzi.module.common.helper.MallTypeHelper
import com.peldetec.yuanzi.module.common.ui.WebActivity
import com.peldetec.yuanzi.module.common.utils.CheckLogin

/**
 * 插屏广告
 */
class InterstitialDialog private constructor(context: Context) : Dialog(context) {

    /**
     * Holds the host activity, the entries to show and an optional listener; mInters must be
     * non-empty because create reads index 0.
     */
    class Builder(
        private var mActivity: Activity,
        private var mInters: List<Interstitials.Bean>,
        private var mDialogClickListener: InterstitialsHelper.DialogClickListener? = null
    ) {
        /**
         * Dialog width as a fraction of screen width: a 1080 px wide screen gives an 864 px wide
         * dialog.
         */
        private val widthScale = 0.8

        /**
         * Height-to-width ratio: the 864 px width above gives a 1296 px height.
         */
        private val whScale = 1.5

        /**
         * Jump button and its background image, which are always shown or hidden together
         * according to the current bean.
         */
        private var tvJump: TextView? = null

        private var btnBg: ImageView? = null

        /**
         * Entry that the cancel and jump buttons report; create sets it to the first entry, and
         * banner item clicks replace it.
         */
        private lateinit var bean: Interstitials.Bean

        /**
         * Returns a non-cancelable dialog sized from the screen; the caller must call show on it.
         */
        fun create(): CustomDialog {
            // instantiate the dialog with the custom Theme
            val dialog = CustomDialog(mActivity, R.style.custom_dialog)

            val layout = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_interstitial, null)
            // Cancel dismisses first and then notifies the listener with the current bean, without
            // opening any destination.
            layout.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
                dialog.dismiss()
                if (mDialogClickListener != null) {
                    mDialogClickListener!!.onClick(bean)
                }
            }
            // Assigned before either button can be tapped, so the lateinit field is ready when
            // their listeners run.
            bean = mInters[0]

            tvJump = layout.findViewById<TextView?>(R.id.tv_jump)
            btnBg = layout.findViewById<ImageView?>(R.id.btn_bg)

            // Navigation uses whichever entry is current at tap time, and is started before the
            // dialog is dismissed and the listener is notified.
            tvJump?.setOnClickListener {
                jumpDispatch(bean)
                dialog.dismiss()
                if (mDialogClickListener != null) {
                    mDialogClickListener!!.onClick(bean)
                }
            }

            val banner = layout.findViewById<Banner<Interstitials.Bean, IntersBannerAdapter>>(R.id.intersBanner)
            banner.isAutoLoop(true)
            banner.indicator = CircleIndicator(banner.context)
            // The adapter receives the whole list, so every entry becomes a banner page.
            banner.setAdapter(IntersBannerAdapter(mInters, mActivity))

            // Initial visibility matches the first entry, which is also the initial bean.
            if (mInters[0].videoType == 13) {
                tvJump!!.visibility = View.VISIBLE
                btnBg!!.visibility = View.VISIBLE
            } else {
                tvJump!!.visibility = View.GONE
                btnBg!!.visibility = View.GONE
            }
            // Clicking a banner item makes it the current bean and reapplies the videoType 13
            // visibility rule; scrolling to a page without clicking leaves bean unchanged.
            banner.setOnBannerListener { data, pos ->
                bean = mInters[pos]
                if (bean.videoType == 13) {
                    tvJump?.visibility = View.VISIBLE
                    btnBg?.visibility = View.VISIBLE
                } else {
                    tvJump?.visibility = View.GONE
                    btnBg?.visibility = View.GONE
                }
            }
            banner.start()

            dialog.setContentView(layout)
            // The back key and outside touches cannot close the dialog; only the cancel and jump
            // buttons do.
            dialog.setCancelable(false)

            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                if (params != null) {
                    val metrics = dialog.context.resources.displayMetrics
                    params.width = (metrics.widthPixels * widthScale).toInt()
                    // Height is derived from the computed width, not from the screen height.
                    params.height = (params.width * whScale).toInt()
                }
            }
            return dialog
        }

        /**
         * Skip type 1 and any unlisted type open nothing; the jump button still dismisses and
         * notifies afterward.
         */
        fun jumpDispatch(bean: Interstitials.Bean) {
            when (bean.skipType) {
                1 -> {
                }
                2 -> openLink(bean)
                3 -> productDetail(bean)
                4 -> activeDetail(bean)
                9 -> awardHall(bean)
                10 -> earnCenter(bean)
                11 -> appInstall(bean)
                12 -> jumpLeShua(bean)
                21 -> couponCenter(bean)
            }
        }

        /**
         * Opens a fixed route with a fixed title; no field of the bean is read.
         */
        private fun jumpLeShua(bean: Interstitials.Bean) {
            ARouter.getInstance()
                .build("/ad/LeTopicActivity")
                .withString("title", "多多")
                .navigation()
        }

        /**
         * skipId is narrowed to Int and passed as the item index.
         */
        private fun awardHall(bean: Interstitials.Bean) {
            ARouter.getInstance().build("/ad/award")
                .withInt("item_index", bean.skipId.toInt())
                .navigation()
        }

        /**
         * Same as awardHall but for the recommend route: skipId becomes the Int item index.
         */
        private fun earnCenter(bean: Interstitials.Bean) {
            ARouter.getInstance().build("/app/hotRecommend")
                .withInt("item_index", bean.skipId.toInt())
                .navigation()
        }

        /**
         * gotoIndex is skipId minus one as a string, so skipId 3 gives "2"; nothing opens once the
         * activity is finishing.
         */
        private fun appInstall(bean: Interstitials.Bean) {
            if (mActivity != null) {
                if (!mActivity.isFinishing) {
                    ARouter.getInstance().build("/app/promotionList")
                        .withString("gotoIndex", (bean.skipId - 1).toString())
                        .withString("promotionId", "11")
                        .withString("title", "")
                        .navigation()
                }
            }
        }

        /**
         * Without a login nothing opens and no prompt is shown here.
         */
        private fun couponCenter(bean: Interstitials.Bean) {
            if (CheckLogin.isLogined(mActivity)) {
                ARouter.getInstance().build("/shop/couponCenter")
                    .navigation()
            }
        }

        /**
         * 商品详情
         */
        private fun productDetail(bean: Interstitials.Bean) {
            val productType = bean.skipId
            val productSourceType = bean.productSourceType
            // A source type in neither QUARELIX_TYPES nor THIRD_TYPES opens nothing.
            when (productSourceType) {
                in MallTypeHelper.QUARELIX_TYPES -> {
                    // Own-mall products open the commodity screen with skipId as an Int id and a
                    // type derived from the source type.
                    ARouter.getInstance().build("/mall/commodity")
                        .withInt("id", productType.toInt())
                        .withInt("channel", 5)
                        .withInt("type", MallTypeHelper.coverType(productSourceType))
                        .navigation()
                }
                in MallTypeHelper.THIRD_TYPES -> {
                    // Third-party products pass skipId as a string plus a union type and a type,
                    // both derived from the source type.
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", productType.toString())
                        .withInt("INTENT_MALL_TYPE", MallTypeHelper.coverUnionType(productSourceType))
                        .withInt("type", MallTypeHelper.coverType(productSourceType))
                        .withInt("channel", 5)
                        .navigation()
                }
            }
        }

        /**
         * 跳转活动详情
         */
        private fun activeDetail(bean: Interstitials.Bean) {
            val activityId = bean.skipId
            val title = bean.title
            ARouter.getInstance().build("/shop/position")
                .withString("activityId", activityId.toString())
                .withString("title", title.toString())
                .navigation()
        }

        /**
         * 外链
         */
        private fun openLink(bean: Interstitials.Bean) {
            // Links bypass ARouter and open WebActivity directly with the entry's link as the url
            // extra.
            mActivity.startActivity(
                Intent(mActivity, WebActivity::class.java)
                    .putExtra("url", bean.interstitialLink)
            )
        }

        /**
         * Sends the bean's video URL, title, cover image and source type, with skipId as a Long
         * productId, to the video route.
         */
        fun playVideo(bean: Interstitials.Bean) {
            ARouter.getInstance().build("/multimedia/video")
                .withString("url", bean.videoUrl)
                .withString("title", bean.title)
                .withString("from", "interstitial")
                .withLong("productId", bean.skipId)
                .withInt("productSourceType", bean.productSourceType)
                .withString("videoImageUrl", bean.videoImageUrl)
                .navigation()
        }
    }
}
