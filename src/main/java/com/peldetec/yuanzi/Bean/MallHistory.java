package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * A page of the user's browsing history: one flat list of rows, a date title row (type 1) before
 * each day's products, every row carrying its day; and the number of pages.
 */
public class MallHistory {
    private int pages;
    private List<DateBrowsingHistoryListBean> dateBrowsingHistoryList;

    public int getPages() {
        return pages;
    }

    public List<DateBrowsingHistoryListBean> getDateBrowsingHistoryList() {
        return dateBrowsingHistoryList;
    }

    /**
     * A row: a date title (type 1) or a viewed product. checkStatus is the screen's own (0 not
     * editing, 1 checked, -1 unchecked).
     */
    public static class DateBrowsingHistoryListBean {
        private int type;
        private String browsingHistoryDate;
        private int productId;
        private String productName;
        private String productImg;
        private String productPrice;
        private String productActivityPrice;
        private int mall;
        private int buyNum;
        private String productLabelUrl;
        private int checkStatus;

        public int getType() {
            return type;
        }

        public String getBrowsingHistoryDate() {
            return browsingHistoryDate;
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

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductActivityPrice() {
            return productActivityPrice;
        }

        public int getMall() {
            return mall;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public String getProductLabelUrl() {
            return productLabelUrl;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }
    }
}
