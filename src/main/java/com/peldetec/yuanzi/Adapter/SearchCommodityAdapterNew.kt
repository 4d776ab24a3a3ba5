/*
 * Binds product search results into rows of one list item layout, and records how long each row
 * stays on screen. convert first builds the shared tag span bss once, then picks a price layout
 * from the item's mallType code. Codes 11 and 12 go through switchShowActivity to choose between
 * an activity price and a sales count. Codes 21, 22, 23 and 25 show a coupon, a sales count and a
 * struck-through original price. After that, convert sets the limit text, the tag text and the
 * recommend image. The attach and detach hooks hand timeMap and the row position to
 * StatisticsUtil, which stores a start time and then a duration.
 */
package com.peldetec.yuanzi.Adapter

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.ProductSearchNew
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView

/**
 * LoadMoreModule adds the library's load-more support to this adapter; the row layout is
 * item_commodity_all.
 */
class SearchCommodityAdapterNew : BaseQuickAdapter<ProductSearchNew.SearchInfoBean.ListBean, BaseViewHolder>(R.layout.item_commodity_all),LoadMoreModule {

    /**
     * Shared with StatisticsUtil, which saves display start times and durations into this map on
     * attach and detach; the adapter itself never reads it.
     */
    var timeMap = HashMap<Int, Map<String, Long>>()

    /**
     * Rows are recycled, so each branch sets visibility and text for every view it relies on
     * rather than trusting what an earlier item left behind.
     */
    override fun convert(holder: BaseViewHolder, item: ProductSearchNew.SearchInfoBean.ListBean) {
        // bss is created on the first bind only because it needs context; every later row reuses
        // that same span object.
        if(!isInitialize){
            isInitialize = true
            bss = RoundBackgroundColorSpan(ContextCompat.getColor(context, R.color.color_D22E1B),
                    ContextCompat.getColor(context, R.color.color_D22E1B), context.resources.getDimension(R.dimen.qb_px_24).toInt())
        }
        holder.setText(R.id.tv_name,item.productName)
        // Shows the original-price view by default, because switchShowActivity or an earlier
        // recycled item may have hidden it.
        holder.setGone(R.id.tv_original_price, false)

        Glide.with(context).load(item.productLogo).into(holder.getView<XCRoundRectImageView>(R.id.iv_cover))
        // The chosen label string becomes showTypeStr, while apply runs that branch's view setup
        // as a side effect; unknown codes get the fallback label and leave the price views
        // untouched.
        val showTypeStr = when(item.mallType){
            "11" -> "好物聚".apply {
                // Mall types 11 and 12 hide the coupon views and the sold count, then let
                // switchShowActivity fill in the price fields.
                holder.setGone(R.id.cv_ticket_money,true)
                        .setGone(R.id.tv_ticket_money, true)
                        .setGone(R.id.tv_sold_num, true)
                        .setText(R.id.lb_price,"¥ ")
                switchShowActivity(holder, item)
            }
            "12" -> "好物聚".apply {
                holder.setGone(R.id.cv_ticket_money,true)
                        .setGone(R.id.tv_ticket_money, true)
                        .setGone(R.id.tv_sold_num, true)
                        .setText(R.id.lb_price,"¥ ")
                switchShowActivity(holder, item)
            }
            "21" -> "拼多多".apply {
                // A missing discount price is formatted as "0", and the original price gets a
                // strike-through.
                holder.setText(R.id.tv_original_price,"¥ ${formatMoney(item.productPrice)}")
                        .setText(R.id.tv_price,formatMoney(item.productDiscountPrice ?: "0"))  // 券后
                        .setVisible(R.id.cv_ticket_money, true)
                        .setVisible(R.id.tv_ticket_money, true)
                        .setVisible(R.id.tv_sold_num, true)
                        .setText(R.id.tv_ticket_money,"${formatMoney(item.couponValue)}元券")
                        .setText(R.id.lb_price,"¥ ")
                        .setText(R.id.tv_sold_num,"已售${item.productSales}")
                showDeleteLine(holder)
            }
            "22" -> "京东".apply {
                holder.setText(R.id.tv_original_price,"¥ ${formatMoney(item.productPrice)}")
                        .setText(R.id.tv_price,formatMoney(item.productDiscountPrice ?: "0"))
                        .setVisible(R.id.cv_ticket_money, true)
                        .setVisible(R.id.tv_ticket_money, true)
                        .setVisible(R.id.tv_sold_num, true)
                        .setText(R.id.tv_ticket_money,"${formatMoney(item.couponValue)}元券")
                        .setText(R.id.lb_price,"¥ ")
                        .setText(R.id.tv_sold_num,"已售${item.productSales}")
                showDeleteLine(holder)
            }
            "23" -> "淘宝".apply {
                holder.setText(R.id.tv_original_price,"¥ ${formatMoney(item.productPrice)}")
                        .setText(R.id.tv_price,formatMoney(item.productDiscountPrice ?: "0"))
                        .setVisible(R.id.cv_ticket_money, true)
                        .setVisible(R.id.tv_ticket_money, true)
                        .setVisible(R.id.tv_sold_num, true)
                        .setText(R.id.tv_ticket_money,"${formatMoney(item.couponValue)}元券")
                        .setText(R.id.lb_price,"¥ ")
                        .setText(R.id.tv_sold_num,"已售${item.productSales}")
                showDeleteLine(holder)
            }
            "25" -> "唯品会".apply {
                holder.setText(R.id.tv_original_price,"¥ ${formatMoney(item.productPrice)}")
                        .setText(R.id.tv_price,formatMoney(item.productDiscountPrice ?: "0"))
                        .setVisible(R.id.cv_ticket_money, true)
                        .setVisible(R.id.tv_ticket_money, true)
                        .setVisible(R.id.tv_sold_num, true)
                        .setText(R.id.tv_ticket_money,"${formatMoney(item.couponValue)}元券")
                        .setText(R.id.lb_price,"¥ ")
                        .setText(R.id.tv_sold_num,"已售${item.productSales}")
                showDeleteLine(holder)
            }
            else -> "其他"
        }
        //推荐标签
        if(item.labelCode == 1){
            // Set here, but the pictureUrl check near the end of convert runs later and decides
            // the final visibility of iv_recommend.
            holder.setVisible(R.id.iv_recommend, true)
        }else{
            holder.setGone(R.id.iv_recommend, true)
        }

        //限购数量
        if (item.buyNum > 0) {
            // A purchase limit replaces the sold count for every mall type.
            holder.setVisible(R.id.tv_limit_num, true)
                    .setText(R.id.tv_limit_num,
                            String.format(context.getString(R.string.limited_time_num, item.buyNum.toString())))
                    .setGone(R.id.tv_sold_num, true)
        } else {
            holder.setGone(R.id.tv_limit_num, true)
            // With no limit, the sold count shows only for codes 21, 22, 23 and 25; the others
            // hide it.
            holder.setGone(R.id.tv_sold_num, item.mallType !in arrayOf("21", "22", "23", "25"))
        }

        //商品标签
        val show =
                SpannableString("$showTypeStr  ")

        // 标签文字color
        val textColorSpan = RoundBackgroundColorSpan(
                ContextCompat.getColor(context, R.color.color_D22E1B),
                ContextCompat.getColor(context, R.color.color_D22E1B),
                context.resources.getDimension(R.dimen.qb_px_24).toInt()
        )
        // Three possible tags. With a label URL, a three-character type label such as the one for
        // 11 takes span 0..3, and the four-character label takes 3..7 of a nine-character string.
        // With no URL but labelCode 1, only the four-character label is shown. Otherwise only the
        // type label is shown.
        val spannableString = if(!TextUtils.isEmpty(item.productLabelUrl)){
            SpannableString("${showTypeStr}廖望推荐  ").apply {
                setSpan(bss, 0, showTypeStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                // The end index showTypeStr.length + 4 depends on the literal label being exactly
                // four characters long.
                setSpan(textColorSpan, showTypeStr.length, showTypeStr.length + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }else{
            if(item.labelCode == 1){
                SpannableString("廖望推荐  ").apply {
                    setSpan(bss, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }else{
                show.apply {
                    setSpan(bss, 0, showTypeStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        }
        holder.setText(R.id.tv_tag, spannableString)
        // Hides the tag view when the spannable set above is empty.
        if (!TextUtils.isEmpty(holder.getView<TextView>(R.id.tv_tag).text)) {
            holder.getView<TextView>(R.id.tv_tag).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_tag).visibility = View.GONE
        }

        holder.setText(R.id.tv_name,item.productName)

        // A non-null pictureUrl shows the image and loads it into iv_recommend; null hides the
        // view.
        item.pictureUrl?.let {
            holder.setVisible(R.id.iv_recommend,true)
            Glide.with(context).load(item.pictureUrl).into(holder.getView<ImageView>(R.id.iv_recommend))
        } ?: let {
            holder.setGone(R.id.iv_recommend,true)
        }

    }

    /**
     * Must not be read before convert's first-bind block assigns it.
     */
    private lateinit var bss: RoundBackgroundColorSpan
    private var isInitialize:Boolean = false

    /**
     * If a non-empty activity price differs from the list price, both are shown with a
     * strike-through. Otherwise the list price is shown, and the original-price view holds a sold
     * count, an empty string, or nothing.
     */
    private fun switchShowActivity(baseViewHolder: BaseViewHolder, item: ProductSearchNew.SearchInfoBean.ListBean) {
        if(!TextUtils.isEmpty(item.productActivityPrice)
                && item.productActivityPrice != item.productPrice) {
            baseViewHolder.setText(R.id.tv_original_price,"¥ ${formatMoney(item.productPrice)}")
                    .setText(R.id.tv_price,formatMoney(item.productActivityPrice))
            showDeleteLine(baseViewHolder)
        }else{
            baseViewHolder.setText(R.id.tv_price,formatMoney(item.productPrice))
            // An empty saleNum blanks the text but leaves the paint flags as they were.
            if (TextUtils.isEmpty(item.saleNum)) {
                baseViewHolder.setText(R.id.tv_original_price, "")
            } else {
                // The sold count fills the original-price slot only when there is no purchase
                // limit; with a limit, the slot is hidden, since the limit text is shown instead.
                if (item.buyNum <= 0){
                    baseViewHolder.setText(R.id.tv_original_price,"已售${item.saleNum}件")
                    noDeleteLine(baseViewHolder)
                }else{
                    baseViewHolder.setGone(R.id.tv_original_price, true)
                }
            }
        }
    }

    /**
     * ORs in the strike flag, which keeps whatever paint flags the view already has.
     */
    private fun showDeleteLine(holder:BaseViewHolder){
        holder.getView<TextView>(R.id.tv_original_price).apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
    private fun noDeleteLine(holder:BaseViewHolder){
        holder.getView<TextView>(R.id.tv_original_price).apply {
            // Replaces every paint flag with anti-aliasing, which clears any strike-through left
            // by a recycled row.
            paintFlags = Paint.ANTI_ALIAS_FLAG
        }
    }

    /**
     * Starts the display timer for the item's productId at this position.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Skips positions past the end of the data list, such as the load-more footer row, so
        // getItem is not asked for an index out of range.
        if (holder.adapterPosition >= data.size) {
            return
        }
        val item = getItem(holder.adapterPosition)
        var productId = item.productId
        StatisticsUtil.saveDisplaysProductStartTime(timeMap,productId,holder.adapterPosition)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.layoutPosition >= data.size) {
            return
        }
        // StatisticsUtil turns the stored start time for this position into a duration.
        StatisticsUtil.saveDisplaysProductDuration(timeMap,holder.adapterPosition)
    }

}
