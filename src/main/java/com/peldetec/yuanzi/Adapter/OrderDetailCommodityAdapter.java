/*
 * Renders each item of an order detail as a row with product info, a status label and up to three
 * buttons (left, middle, right). For each row, convert first hides all buttons. It then applies
 * the evaluate status, the order status and the return status in that order. Each step may show,
 * relabel or hide buttons and set the status text, so later steps override earlier ones. Finally
 * it fills price, quantity, name and image, routes taps on the product area to an optional
 * OnOpenProduct listener, and shows a nested gift list when the item carries gifts.
 */
package com.peldetec.yuanzi.Adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.view.MaxRecyclerView;

public class OrderDetailCommodityAdapter extends BaseQuickAdapter<OrderDetail.OrderBean.OrderItemListBean, BaseViewHolder> {

    private OnOpenProduct onOpenProduct;
    /**
     * Incremented in convert when a row with return status 1 is bound. isInAfterSale reports
     * whether it is above 0.
     */
    private int afterSaleCount=0;
    /**
     * Used only when order status is 3, to choose between two status texts. setAuditStatus can
     * replace it.
     */
    private String auditStatus;
    public OrderDetailCommodityAdapter(String auditStatus) {
        super(R.layout.item_order_multi);
        this.auditStatus = auditStatus;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderDetail.OrderBean.OrderItemListBean item) {
        // Rows are recycled, so buttons shown for a previous item must be hidden before this
        // item's statuses decide which ones to show.
        resetStatus(helper);
        // Codes other than 8 to 12 change nothing in this switch.
        switch (item.getEvaluateStatus()){
            case 8:
                helper.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left,true);
                helper.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle,true);
                helper.setText(R.id.btn_right, "评价").setVisible(R.id.btn_right,true);
                helper.setText(R.id.tv_item_status,getContext().getString(R.string.waite_review));
                break;
            case 9:
                helper.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left,true);
                helper.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle , true);
                helper.setText(R.id.btn_right, "追评").setVisible(R.id.btn_right,true);
                helper.setText(R.id.tv_item_status,getContext().getString(R.string.waite_again));
                break;
            case 10:
                helper.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left,true);
                helper.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle , true);
                helper.setText(R.id.tv_item_status,"已追评");
                break;
            case 11:
                helper.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left,true);
                helper.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle , true);
                break;
            case 12:
                helper.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left,true);
                helper.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle , true);
                helper.setText(R.id.tv_item_status,"已关闭");
                break;

        }
        // Runs after the evaluate switch, so its texts and buttons win where both set the same
        // view. For example, order status 7 relabels the left button and shows the middle and
        // right buttons whatever the evaluate code was.
        switch (item.getOrderStatus()) {

            case 1:
                helper.setText(R.id.tv_item_status,getContext().getString(R.string.nopay));
                break;
            case 2:
                helper.setText(R.id.btn_left, "退款").setVisible(R.id.btn_left,true);
                // setGone after setVisible means that discount type 2 decides last, hiding the
                // button just shown.
                helper.setGone(R.id.btn_left,item.getDiscountType()==2);
                helper.setText(R.id.tv_item_status,getContext().getString(R.string.not_send));

                break;
            case 3:
                // A null or empty auditStatus falls to order_cancel. Only the exact string "3"
                // selects transaction_not_review.
                if (!TextUtils.isEmpty(auditStatus)&&auditStatus.equals("3")){
                    helper.setText(R.id.tv_item_status,getContext().getString(R.string.transaction_not_review));
                }else {
                    helper.setText(R.id.tv_item_status,getContext().getString(R.string.order_cancel));
                }
                break;
            case 4:
                helper.setText(R.id.tv_item_status,"待审核");
                helper.setText(R.id.tv_item_status,getContext().getString(R.string.order_cancel));

                break;
            case -1:
                helper.setText(R.id.tv_item_status,"待审核");
                break;
            case 5:
                helper.setText(R.id.tv_item_status,getContext().getString(R.string.order_cancel));
                break;
            case 7:
                helper.setText(R.id.btn_left, "退换").setVisible(R.id.btn_left,true);
                helper.setGone(R.id.btn_left,item.getDiscountType()==2);
                helper.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle , true);
                helper.setText(R.id.btn_right, "确认收货").setVisible(R.id.btn_right,true);
                helper.setText(R.id.tv_item_status,getContext().getString(R.string.waite_reciver));
                break;
        }
        // Return status -1 hides the left button whatever the earlier switches did. Statuses 1 and
        // 2 show it, labelled by service type: 1, 3, or any other value. Other return statuses
        // leave the button as the earlier steps set it.
        if (item.getReturnStatus()==-1){
            helper.setGone(R.id.btn_left,true);
        }else {
            switch (item.getReturnStatus()){
                case 1://售后中
                    helper.setVisible(R.id.btn_left,true);
                    afterSaleCount++;
                    if (item.getReturnServiceType() ==1){
                        helper.setText(R.id.btn_left,"退款中");
                    }else if (item.getReturnServiceType() ==3){
                        helper.setText(R.id.btn_left,"换货中");
                    }else {
                        helper.setText(R.id.btn_left,"退货中");
                    }
                    break;
                case 2:
                    helper.setVisible(R.id.btn_left,true);
                    if (item.getReturnServiceType() ==1){
                        helper.setText(R.id.btn_left,"退款完成");
                    }else if (item.getReturnServiceType() ==3){
                        helper.setText(R.id.btn_left,"换货完成");
                    }else {
                        helper.setText(R.id.btn_left,"退货完成");
                    }
                    break;


            }
        }

        StringUtilsKt.formatToIntegerFloor((Double.valueOf(item.getItemGivenCalculate())/item.getProductNum()));
        StringUtilsKt.formatQuarelix((Double.valueOf(item.getItemGivenQuarelix())/item.getProductNum()));

        // Concatenating with "" turns a null product name into the text "null". The label check
        // below may replace this name.
        helper.setText(yuanzi.world.com.R.id.tv_price, "¥" + item.getSkuPrice())
                .setText(R.id.tv_number, "x" + item.getProductNum())
                .setText(yuanzi.world.com.R.id.tv_name,  ""+item.getProductName())
                .setText(yuanzi.world.com.R.id.tv_attr, item.getProductAttrValue());
        // The cast requires iv_cover in item_order_multi to be an XCRoundRectImageView.
        Glide.with(getContext()).load(item.getProductImg()).into((XCRoundRectImageView) helper.getView(yuanzi.world.com.R.id.iv_cover));
        // Each bind replaces the click listener, so a tap always refers to the item currently
        // bound. Nothing happens until setOpenProductListener is called.
        helper.getView(R.id.product_container).setOnClickListener(v -> {
            if (null != onOpenProduct) {
                onOpenProduct.openProduct(item.getProductId());
            }
        });

        //是否存在标签
        if (item.getProductLabelUrl() != null) {
            // Here showImageWithText gets an empty extra text, unlike the fixed text
            // OrderCommodityAdapter passes.
            SpannableHelperKt.showImageWithText(item.getProductName(), "", item.getProductLabelUrl(), (TextView) helper.getView(yuanzi.world.com.R.id.tv_name), R.dimen.sp_14);
        } else {
            helper.setText(yuanzi.world.com.R.id.tv_name,  ""+item.getProductName());
        }

        // Any positive auction id hides the left button last, overriding every status step above.
        if (item.getAuctionId()>0){
            helper.setGone(R.id.btn_left,true);
        }
        //礼品列表
        if (item.getSendOrderInfo() != null && item.getSendOrderInfo().getIsSend() == 1 && item.getSendOrderInfo().getMapList() != null && item.getSendOrderInfo().getMapList().size() > 0) {
            MaxRecyclerView recyclerView = helper.getView(R.id.gift_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            CommodityGiftAdapter commodityGiftAdapter = new CommodityGiftAdapter(getContext());
            commodityGiftAdapter.setShowTag(true);
            commodityGiftAdapter.setOnlyShowFirstTag(true);
            commodityGiftAdapter.setShowNum(true);
            recyclerView.setAdapter(commodityGiftAdapter);
            commodityGiftAdapter.setData(item.getSendOrderInfo().getMapList());
            helper.setVisible(R.id.gift_view,true);
        } else {
            // Hiding the gift view here also covers a recycled row that showed gifts for an
            // earlier item.
            helper.setGone(R.id.gift_view , true);
        }

    }

    /**
     * 重置按钮所有状态
     */
    private void resetStatus(@NonNull BaseViewHolder helper) {
        helper.setGone(R.id.btn_left,true);
        helper.setGone(R.id.btn_middle,true);
        helper.setGone(R.id.btn_right,true);
    }
    public boolean isInAfterSale(){
        return afterSaleCount>0;
    }
    /**
     * Receives the product id of the row whose product area was tapped.
     */
    public interface  OnOpenProduct{
        void openProduct(int productId);
    }

    public void setOpenProductListener(OnOpenProduct listener) {
        this.onOpenProduct = listener;
    }
    /**
     * Affects only rows bound afterwards. Rows already shown keep their status text until they are
     * rebound.
     */
    public void setAuditStatus(String auditStatus){
        this.auditStatus = auditStatus;
    }

}
