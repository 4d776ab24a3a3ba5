/*
 * Shows a paged list of the user's after-sale orders (refund, return, exchange) fetched from the
 * server, with a status label on each row. The base class runs the load cycle: getNetworkMethod
 * posts the inherited map as JSON with the stored token, handleData passes the page count and rows
 * back, and convertItemView draws each row. A row's detail button opens one of eight detail
 * screens chosen by verifyStatus. The list reloads on every resume and when certain EventBus
 * string messages arrive.
 */
package com.peldetec.yuanzi.module.returngoods

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.logger.Logger
import com.peldetec.yuanzi.Bean.OrderAfterSale
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.net.RetrofitClient

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import yuanzi.world.com.R

class RefundAndAfterSaleOrderActivity : BaseLoadDataActivity<OrderAfterSale,OrderAfterSale.MapPageInfoBean. ListBean>() {
    override fun getItemView(): Int {
        return com.peldetec.yuanzi.R.layout.item_refund_and_after_sale
    }

    override fun handleData(data: OrderAfterSale) {
        // setList still runs after loadEmptyView, so an empty page replaces any rows shown before.
        if (data.mapPageInfo.size==0){
            loadEmptyView()
        }else{
            setTotalPage(data.mapPageInfo.pages)
        }
        setList(data.mapPageInfo.list)
    }

    override fun getNetworkMethod(): Observable<BaseResponse<OrderAfterSale>> {
        // The request body is the base class's map serialized as JSON; the token comes from
        // preferences under the key "token".
        val jsonObject = JSONObject(map)
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        return RetrofitClient.apiService.getAfterSaleOrders(PrefTool.getString("token"),requestBody)
    }

    override fun initTitle(): String {
         return getString(com.peldetec.yuanzi.R.string.return_goods)
    }
    // Indexed by verifyStatus - 1
    private  var orderDetailActivitys: MutableList<Class<*>> = ArrayList()
    /**
     * EventBus registration here is paired with the unregister in onDestroy.
     */
    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this);
        // Insertion order is the status mapping: verifyStatus 3 gives index 2,
        // DetailBuyerReturnActivity; reordering or inserting shifts every status after it.
        orderDetailActivitys.add(DetailReviewingActivity::class.java)
        orderDetailActivitys.add(DetailReviewPassActivity::class.java)
        orderDetailActivitys.add(DetailBuyerReturnActivity::class.java)
        orderDetailActivitys.add(DetailSellerSendActivity::class.java)
        orderDetailActivitys.add(DetailRefuseActivity::class.java)
        orderDetailActivitys.add(DetailClosedActivity::class.java)
        orderDetailActivitys.add(DetailExchangeFinishActivity::class.java)
        orderDetailActivitys.add(DetailSellerReceivedActivity::class.java)

       adapter.addChildClickViewIds(com.peldetec.yuanzi.R.id.btn_return_detail)
        adapter.setOnItemChildClickListener { _, _, position ->

Logger.i("OrderserviceType"+(list.get(position).returnServiceType))
            // The range check keeps the index inside the eight-entry list; a status such as 0 or 9
            // only shows an "abnormal after-sale status" toast.
            if (list.get(position).verifyStatus in 1..8){
               // The chosen screen receives the row's ids, status, service type and product
               // display fields as extras under these keys.
               startActivity(Intent(this,orderDetailActivitys[list.get(position).verifyStatus-1])
                   .putExtra("returnApplyId",list.get(position).returnApplyId)
                   .putExtra("orderItemId",list.get(position).newOrderItemId)
                   .putExtra("orderId",list.get(position).orderId)
                   .putExtra("orderStatus",list.get(position).orderStatus)
                   .putExtra("productId",list.get(position).productId)
                   .putExtra("serviceType",list.get(position).returnServiceType)
                   .putExtra("pic",list.get(position).img_Url)
                   .putExtra("name",list.get(position).productName)
                   .putExtra("attr",list.get(position).product_attr_value)
               )
            }else{
                toast("售后状态异常！")
            }
        }
        refreshEnable=true
    }

    @OnClick(R.id.iv_back)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first resume and again after returning from a detail screen, so the
        // list is refetched each time the screen comes back.
        refreshData()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        // Only these three strings trigger a reload; any other String posted on the bus is
        // ignored.
        if ("revokeApply"==message ||"expressFilled"==message||"refreshAfterSaleOrder"==message)
            refreshData()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The status text is return_type followed by a service word and a phase suffix; the price gets
     * a "¥" prefix.
     */
    override fun convertItemView(helper: BaseViewHolder, item: OrderAfterSale.MapPageInfoBean.ListBean) {
        helper.setText(R.id.tv_name,item.productName)
                .setText(R.id.tv_price,"¥"+item.skuPrice)
                .setText(R.id.tv_attr,item.product_attr_value)
                .setText(R.id.tv_num,""+item.productNum)
                .setVisible(R.id.tv_num,true)
                .setVisible(R.id.tv_price,true)
                .setText(R.id.tv_status,item.return_type)
        // Service type 1 appends refund, 2 return, 3 exchange, and any other value a generic
        // after-sale word.
        helper.getView<TextView>(R.id.tv_status).append(when (item.returnServiceType) {
            1 -> {
                "  退款"
            }
            2 -> {
                "  退货"
            }
            3 -> {
                "  换货"
            }
            else -> {
                "  售后"
            }
        }
                +
                if (1==item.returnServiceType){
                    // For refunds, status 2 counts as complete; for example, type 1 with status 8
                    // reads "refund in progress".
                    when (item.verifyStatus) {
                        2 -> {
                            "完成"
                        }
                        6 -> {
                            "关闭"
                        }
                        else -> {
                            "中"
                        }
                    }
                }
                else  if (2==item.returnServiceType){
                    // For returns, completion is status 8, so type 2 with status 8 reads "return
                    // complete".
                    when (item.verifyStatus) {
                        8 -> {
                            "完成"
                        }
                        6 -> {
                            "关闭"
                        }
                        else -> {
                            "中"
                        }
                    }
                }
                else{
                    // This branch covers type 3 and unknown types, both completing at status 7;
                    // status 6 means closed for all types.
                    when (item.verifyStatus) {
                        7 -> {
                            "完成"
                        }
                        6 -> {
                            "关闭"
                        }
                        else -> {
                            "中"
                        }
                    }
                }

        )
        // Loading goes through the application context rather than the activity.
        Glide.with(applicationContext).load(item.img_Url).into(helper.getView<ImageView>(R.id.iv_cover))
    }
}
