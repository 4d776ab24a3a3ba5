/*
 * Holds one page of product search results as read-only data: the outer object wraps a
 * SearchInfoBean, which carries the page count and the found products as ListBean items. Callers
 * go from getSearchInfo to getPages and getList. With no setters or constructors, any field left
 * unfilled stays null or 0, so each step needs a check.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * A page of search results.
 */
public class ProductSearchNew {
    /**
     * Null until filled, so a caller must check it before reading pages or list.
     */
    private SearchInfoBean searchInfo;

    public SearchInfoBean getSearchInfo() {
        return searchInfo;
    }

    /** The goods of the page and the number of pages. */
    public static class SearchInfoBean {
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A product found: mallType "11"/"12" the shop's own goods, "21" Pinduoduo, "22" JD,
         * "23" Taobao, "25" Vipshop; prices are money texts.
         */
        public static class ListBean {
            /**
             * A long here, while SubmitBean keeps productId as an Integer, so passing it there
             * needs narrowing.
             */
            private long productId;
            private String productName;
            private String productLogo;
            private String mallType;
            /**
             * The three price texts are kept side by side and this class picks none of them; being
             * strings, they must be parsed before any arithmetic.
             */
            private String productPrice;
            private String productActivityPrice;
            private String productDiscountPrice;
            private String couponValue;
            /**
             * productSales and saleNum are both kept as text; nothing here relates one to the
             * other.
             */
            private String productSales;
            private String saleNum;
            /**
             * labelCode and buyNum are plain ints and default to 0 when absent.
             */
            private int labelCode;
            private int buyNum;
            private String productLabelUrl;
            private String pictureUrl;

            public long getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductLogo() {
                return productLogo;
            }

            public String getMallType() {
                return mallType;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public String getProductActivityPrice() {
                return productActivityPrice;
            }

            public String getProductDiscountPrice() {
                return productDiscountPrice;
            }

            public String getCouponValue() {
                return couponValue;
            }

            public String getProductSales() {
                return productSales;
            }

            public String getSaleNum() {
                return saleNum;
            }

            public int getLabelCode() {
                return labelCode;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public String getProductLabelUrl() {
                return productLabelUrl;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }
        }
    }
}
