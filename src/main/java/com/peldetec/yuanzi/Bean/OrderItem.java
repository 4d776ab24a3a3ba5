/*
 * Wraps a list of order item lines as read-only data: each ListBean carries its order id, product,
 * SKU price and count, the given amounts and its review state. ListBean is Serializable, so one
 * line can be passed on by itself; the outer wrapper is not.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * The items of one order, each with its product, line and review state.
 */
public class OrderItem {
    /**
     * Reads null if never set, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String newOrderItemId;
        private String orderId;
        private int productId;
        private String productName;
        private String productImg;
        private String productAttrValue;
        private String skuPrice;
        private int productNum;
        private String itemGivenQuarelix;
        private String itemGivenCalculate;
        /**
         * An int, so an unset status reads 0, which is neither of the two values named on
         * getEvaluateStatus.
         */
        private int evaluateStatus;
        private String evaluateId;

        public String getNewOrderItemId() {
            return newOrderItemId;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getProductAttrValue() {
            return productAttrValue;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public int getProductNum() {
            return productNum;
        }

        public String getItemGivenQuarelix() {
            return itemGivenQuarelix;
        }

        public String getItemGivenCalculate() {
            return itemGivenCalculate;
        }

        /** 8 may be reviewed, 9 may get a follow-up review. */
        public int getEvaluateStatus() {
            return evaluateStatus;
        }

        public String getEvaluateId() {
            return evaluateId;
        }
    }
}
