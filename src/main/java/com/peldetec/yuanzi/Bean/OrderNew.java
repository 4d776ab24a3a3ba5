package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * A submitted order: the order (transactionOrder) with its items, and the group-buy answer (ptCode
 * 400 with ptMsg when the group buy could not be joined); orderId names the earlier order when a
 * product may be bought only once.
 */
public class OrderNew {
    public int ptCode;
    public String ptMsg;
    public String orderId;
    private OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean {
        private TransactionOrder transactionOrder;
        private List<OrderItemsBean> orderItems;

        public TransactionOrder getTransactionOrder() {
            return transactionOrder;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        /**
         * The order: its id, the amount to pay, the amount to pay from the balance
         * (payDiscountQuarelix, with its text), the coins and power it earns, and discountType
         * (1 coins deducted, 2 real-name price).
         */
        public static class TransactionOrder {
            private String orderId;
            private String orderAmount;
            private double totalQuarelixAward;
            private String totalCalculatePower;
            private String payDiscountQuarelix;
            private String payDiscountQuarelixText;
            private int discountType;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public double getTotalQuarelixAward() {
                return totalQuarelixAward;
            }

            public String getTotalCalculatePower() {
                return totalCalculatePower;
            }

            public String getPayDiscountQuarelix() {
                return payDiscountQuarelix;
            }

            public String getPayDiscountQuarelixText() {
                return payDiscountQuarelixText;
            }

            public int getDiscountType() {
                return discountType;
            }
        }

        /** An item: the product and the ordered SKU. */
        public static class OrderItemsBean {
            private Product product;
            private NewOrderItem newOrderItem;

            public Product getProduct() {
                return product;
            }

            public NewOrderItem getNewOrderItem() {
                return newOrderItem;
            }

            public static class Product {
                private String productName;
                private String productImg;

                public String getProductName() {
                    return productName;
                }

                public String getProductImg() {
                    return productImg;
                }
            }

            /** The SKU's price, count and attributes, and the coins deducted on it. */
            public static class NewOrderItem {
                private String skuPrice;
                private int productNum;
                private String productAttrValue;
                private double discountCount;

                public String getSkuPrice() {
                    return skuPrice;
                }

                public int getProductNum() {
                    return productNum;
                }

                public String getProductAttrValue() {
                    return productAttrValue;
                }

                public double getDiscountCount() {
                    return discountCount;
                }
            }
        }
    }
}
