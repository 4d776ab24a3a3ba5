/*
 * Holds a page of orders as read-only data: OrderInfoListBean gives the page count and the orders,
 * and each ListBean pairs one order head with its item entries. Each OrderItemsBean splits an item
 * three ways. ProductBean holds the product's display fields and the nested OrderItem a quantity.
 * NewOrderItemBean holds the line with price, attributes, given amounts and review state. Every
 * class nested under OrderInfoListBean is Serializable, so one order or item can be passed on by
 * itself.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's orders: each order's head (transactionOrder) and its items, each item with
 * its product, its quantity (orderItem) and its line (newOrderItem).
 */
public class OrderListNew {
    private OrderInfoListBean orderInfoList;

    public OrderInfoListBean getOrderInfoList() {
        return orderInfoList;
    }

    public static class OrderInfoListBean {
        /**
         * The page count as an int; it reads 0 if unset and is separate from the size of list on
         * this page.
         */
        private int pages;
        /**
         * Reads null if never set, so check it before iterating.
         */
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * The order head and its items are separate fields, so an order's amount and status
             * come from here and not from the items.
             */
            private TransactionOrderBean transactionOrder;
            private List<OrderItemsBean> orderItems;

            public TransactionOrderBean getTransactionOrder() {
                return transactionOrder;
            }

            public List<OrderItemsBean> getOrderItems() {
                return orderItems;
            }

            /** The order: its id, type (1 self-run), state and the amount to pay. */
            public static class TransactionOrderBean implements Serializable {
                private String orderId;
                /**
                 * An int, so an unset type reads 0, not the 1 that the class comment names.
                 */
                private int orderType;
                private int orderStatus;
                /**
                 * A String, so it must be parsed before arithmetic, and Double.parseDouble throws
                 * on null or a non-number.
                 */
                private String orderAmount;

                public String getOrderId() {
                    return orderId;
                }

                public int getOrderType() {
                    return orderType;
                }

                public int getOrderStatus() {
                    return orderStatus;
                }

                public String getOrderAmount() {
                    return orderAmount;
                }
            }

            public static class OrderItemsBean implements Serializable {
                private ProductBean product;
                /**
                 * This field's type is the nested OrderItem class declared below, not the
                 * package-level OrderItem class: inside OrderItemsBean the member type shadows the
                 * top-level name.
                 */
                private OrderItem orderItem;
                private NewOrderItemBean newOrderItem;

                public ProductBean getProduct() {
                    return product;
                }

                public OrderItem getOrderItem() {
                    return orderItem;
                }

                public NewOrderItemBean getNewOrderItem() {
                    return newOrderItem;
                }

                public static class ProductBean implements Serializable {
                    private int productId;
                    private String productName;
                    private String productImg;
                    private String productLabelUrl;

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
                }

                /**
                 * Carries only productNum. NewOrderItemBean also has a productNum, so an item has
                 * two separate count fields and a caller must pick which one to read.
                 */
                public static class OrderItem implements Serializable {
                    private int productNum;

                    public int getProductNum() {
                        return productNum;
                    }
                }

                public static class NewOrderItemBean implements Serializable {
                    private String newOrderItemId;
                    private int productNum;
                    private String skuPrice;
                    private String productAttrValue;
                    /**
                     * An int, so an item with no auction id reads 0.
                     */
                    private int auctionId;
                    private String itemGivenQuarelix;
                    private String itemGivenCalculate;
                    /**
                     * An int, so an unset review status reads 0.
                     */
                    private int evaluateStatus;
                    private String evaluateId;

                    public String getNewOrderItemId() {
                        return newOrderItemId;
                    }

                    public int getProductNum() {
                        return productNum;
                    }

                    public String getSkuPrice() {
                        return skuPrice;
                    }

                    public String getProductAttrValue() {
                        return productAttrValue;
                    }

                    public int getAuctionId() {
                        return auctionId;
                    }

                    public String getItemGivenQuarelix() {
                        return itemGivenQuarelix;
                    }

                    public String getItemGivenCalculate() {
                        return itemGivenCalculate;
                    }

                    public int getEvaluateStatus() {
                        return evaluateStatus;
                    }

                    public String getEvaluateId() {
                        return evaluateId;
                    }
                }
            }
        }
    }
}
