package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order with its items: each item's product, SKU, price, count, order state (orderStatus),
 * review state (evaluateStatus), after-sale state (returnStatus -1 none, 1 under way, 2 done, of
 * returnServiceType 1 refund, 2 return, 3 exchange) and its gifts.
 */
public class OrderDetail {
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private List<OrderItemListBean> orderItemList;

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public static class OrderItemListBean implements Serializable {
            private String newOrderItemId;
            private int productId;
            private String productName;
            private String productImg;
            private String productLabelUrl;
            private String productAttrValue;
            private String skuPrice;
            private int productNum;
            private String itemGivenQuarelix;
            private String itemGivenCalculate;
            private int orderStatus;
            private int evaluateStatus;
            private String evaluateId;
            private int discountType;
            private int returnStatus;
            private int returnServiceType;
            private long auctionId;
            private SendOrderInfoBean sendOrderInfo;

            public String getNewOrderItemId() {
                return newOrderItemId;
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

            public String getProductLabelUrl() {
                return productLabelUrl;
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

            public int getOrderStatus() {
                return orderStatus;
            }

            public int getEvaluateStatus() {
                return evaluateStatus;
            }

            public String getEvaluateId() {
                return evaluateId;
            }

            public int getDiscountType() {
                return discountType;
            }

            public int getReturnStatus() {
                return returnStatus;
            }

            public int getReturnServiceType() {
                return returnServiceType;
            }

            public long getAuctionId() {
                return auctionId;
            }

            public SendOrderInfoBean getSendOrderInfo() {
                return sendOrderInfo;
            }

            /** The gifts sent with the item (isSend 1). */
            public static class SendOrderInfoBean implements Serializable {
                private int isSend;
                private List<GiftBean> mapList;

                public int getIsSend() {
                    return isSend;
                }

                public List<GiftBean> getMapList() {
                    return mapList;
                }
            }
        }
    }
}
