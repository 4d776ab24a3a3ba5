package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * A page of the user's refund and after-sale requests (mapPageInfo: this page's size, the page
 * count and the requests). Each request is of one order item (its product, SKU, price, count)
 * with its service (returnServiceType 1 refund, 2 return, 3 exchange), the goods' state
 * (return_type) and where it stands (verifyStatus 1 under review … 8 seller received).
 */
public class OrderAfterSale {
    private MapPageInfoBean mapPageInfo;

    public MapPageInfoBean getMapPageInfo() {
        return mapPageInfo;
    }

    public static class MapPageInfoBean {
        private int size;
        private int pages;
        private List<ListBean> list;

        public int getSize() {
            return size;
        }

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String returnApplyId;
            private String orderId;
            private int orderStatus;
            private String newOrderItemId;
            private int productId;
            private String productName;
            private String img_Url;
            private String product_attr_value;
            private String skuPrice;
            private int productNum;
            private int returnServiceType;
            private int verifyStatus;
            private String return_type;

            public String getReturnApplyId() {
                return returnApplyId;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getNewOrderItemId() {
                return newOrderItemId;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getImg_Url() {
                return img_Url;
            }

            public String getProduct_attr_value() {
                return product_attr_value;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public int getProductNum() {
                return productNum;
            }

            public int getReturnServiceType() {
                return returnServiceType;
            }

            public int getVerifyStatus() {
                return verifyStatus;
            }

            public String getReturn_type() {
                return return_type;
            }
        }
    }
}
