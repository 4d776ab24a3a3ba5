package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's orders (orderInfoList): each order (transactionOrder: its id, type 1 for
 * the self-run shop, amount) with its items (the product, and the item's SKU, price, count and
 * review state in newOrderItem; orderItem for the self-run shop's count).
 */
public class OrderListNew {
    private OrderInfoListBean orderInfoList;

    public OrderInfoListBean getOrderInfoList() {
        return orderInfoList;
    }

    public static class OrderInfoListBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private TransactionOrderBean transactionOrder;
            private List<OrderItemsBean> orderItems;

            public TransactionOrderBean getTransactionOrder() {
                return transactionOrder;
            }

            public List<OrderItemsBean> getOrderItems() {
                return orderItems;
            }

            public static class TransactionOrderBean implements Serializable {
                private String orderId;
                private int orderType;
                private String orderAmount;

                public String getOrderId() {
                    return orderId;
                }

                public int getOrderType() {
                    return orderType;
                }

                public String getOrderAmount() {
                    return orderAmount;
                }
            }

            public static class OrderItemsBean implements Serializable {
                private ProductBean product;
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

                public static class OrderItem implements Serializable {
                    private int productNum;

                    public int getProductNum() {
                        return productNum;
                    }
                }

                public static class NewOrderItemBean implements Serializable {
                    private String newOrderItemId;
                    private String skuPrice;
                    private int productNum;
                    private String productAttrValue;
                    private String itemGivenQuarelix;
                    private String itemGivenCalculate;
                    private int evaluateStatus;
                    private String evaluateId;
                    private long auctionId;

                    public String getNewOrderItemId() {
                        return newOrderItemId;
                    }

                    public String getSkuPrice() {
                        return skuPrice;
                    }

                    public int getProductNum() {
                        return productNum;
                    }

                    public String getProductAttrValue() {
                        return productAttrValue;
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

                    public long getAuctionId() {
                        return auctionId;
                    }
                }
            }
        }
    }
}
