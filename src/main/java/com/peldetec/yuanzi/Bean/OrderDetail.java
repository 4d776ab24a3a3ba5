/*
 * Holds one order's full detail as read-only data: the outer object wraps a single OrderBean,
 * which carries the order's head fields and its list of items. Each OrderItemListBean keeps its
 * own order, review and after-sale state beside the order-level status. Each item also links its
 * gifts through SendOrderInfoBean. Only the item classes are Serializable, so an item can be
 * passed on by itself but the order head can't. Nothing in this file sets a field, so unset ints
 * read 0 and unset references read null.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order in full: its state, address, amounts and items; each item with its own state
 * (order, review, after-sale) and the gifts that come with it.
 */
public class OrderDetail {
    /**
     * A reference that reads null until set, and every field of the order sits behind it, so check
     * it before calling getters on it.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private String orderId;
        /**
         * An int, so a missing status reads 0; it is separate from the orderStatus each item
         * carries.
         */
        private int orderStatus;
        private String createTime;
        private String consigneeName;
        private String consigneeMobile;
        private String consigneeAddress;
        /**
         * These money amounts are Strings, unlike discount, so any arithmetic must parse them
         * first, and Double.parseDouble throws on null or a non-number.
         */
        private String productAmount;
        private String freight;
        private double discount;
        private String orderAmount;
        private String payDiscountQuarelix;
        /**
         * Reads null if never set, so check it before iterating.
         */
        private List<OrderItemListBean> orderItemList;

        public String getOrderId() {
            return orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public String getProductAmount() {
            return productAmount;
        }

        public String getFreight() {
            return freight;
        }

        /** The coins deducted. */
        public double getDiscount() {
            return discount;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getPayDiscountQuarelix() {
            return payDiscountQuarelix;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        /**
         * Serializable, so one item can be passed on whole; its sendOrderInfo field has a
         * Serializable type too, which Java serialization needs for a non-transient field.
         */
        public static class OrderItemListBean implements Serializable {
            private String newOrderItemId;
            private int productId;
            private String productName;
            private String productImg;
            private String productAttrValue;
            private String productLabelUrl;
            private String skuPrice;
            private int productNum;
            /**
             * The item's own status, kept apart from OrderBean.orderStatus.
             */
            private int orderStatus;
            private int evaluateStatus;
            private String evaluateId;
            private int discountType;
            /**
             * An unset value reads 0, which matches none of the three codes listed on
             * getReturnStatus.
             */
            private int returnStatus;
            /**
             * An unset value reads 0, which the rule on getReturnServiceType counts as a return,
             * not a refund or an exchange.
             */
            private int returnServiceType;
            private String itemGivenCalculate;
            private String itemGivenQuarelix;
            /**
             * An int, so an item with no auction id reads 0.
             */
            private int auctionId;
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

            public String getProductAttrValue() {
                return productAttrValue;
            }

            public String getProductLabelUrl() {
                return productLabelUrl;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public int getProductNum() {
                return productNum;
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

            /** -1 no after-sale, 1 in after-sale, 2 after-sale done. */
            public int getReturnStatus() {
                return returnStatus;
            }

            /** 1 refund, 3 exchange, else return. */
            public int getReturnServiceType() {
                return returnServiceType;
            }

            public String getItemGivenCalculate() {
                return itemGivenCalculate;
            }

            public String getItemGivenQuarelix() {
                return itemGivenQuarelix;
            }

            public int getAuctionId() {
                return auctionId;
            }

            public SendOrderInfoBean getSendOrderInfo() {
                return sendOrderInfo;
            }

            /** The gifts sent with the item (isSend 1). */
            public static class SendOrderInfoBean implements Serializable {
                /**
                 * An int, so a missing flag reads 0 rather than the 1 named in the class comment.
                 */
                private int isSend;
                /**
                 * Reads null if never set, so check it before iterating.
                 */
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
