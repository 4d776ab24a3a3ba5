/*
 * Holds one page of union-mall products, with totalNum and totalPage, in two lists that share the
 * element type ReturnListBean. Fav.CollectShopListBean stores the same ReturnListBean type in
 * mallBasic, so a product from either list can be set there to make a MALL_UNION favourite. Nearly
 * every product field is a String, including prices, sales, coupon and ratios, so numeric use
 * needs parsing. siteTB and shareMakingType are ints.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class MallUnionProductBasic {

    /**
     * Filled independently of returnList. Nothing in this class copies one list into the other, so
     * either may be null while the other holds items.
     */
    private List<ReturnListBean> tpmProductBasicList;
    /**
     * totalNum and totalPage have getters only and are never compared with either list's size
     * here. They read 0 if never set.
     */
    private int totalNum;
    private int totalPage;
    private List<ReturnListBean> returnList;

    public List<ReturnListBean> getTpmProductBasicList() {
        return tpmProductBasicList;
    }

    public void setTpmProductBasicList(List<ReturnListBean> tpmProductBasicList) {
        this.tpmProductBasicList = tpmProductBasicList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ReturnListBean> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<ReturnListBean> returnList) {
        this.returnList = returnList;
    }

    /**
     * addTime, shareMakingRatio and shareMakingType have no setters, so only reflection or their
     * initializer can give them values.
     */
    public static class ReturnListBean {

        private String id;
        private String catId;
        private String site;
        /**
         * A String here but an int in Fav's ProductBean. For example, "1024" matches productId
         * 1024 only after Integer.parseInt, which throws on non-numeric text.
         */
        private String productId;
        private String productName;
        private String productLogo;
        private String productSales;
        private String productPrice;
        private String couponValue;
        /**
         * hasCoupon is text, not a boolean, so a test for a coupon must compare strings rather
         * than use it as a condition.
         */
        private String hasCoupon;
        private String productDiscountPrice;
        /**
         * Initialized to -1 instead of the int default 0. An object built through the no-argument
         * constructor starts at -1 and keeps it unless the field is written, so that value stays
         * distinct from an explicit 0.
         */
        private int shareMakingType = -1;
        private String shareMakingRatio;
        private String addTime;

        /**
         * Amounts like this one and promotionAmount are kept as text, so parse them before any
         * arithmetic.
         */
        private String cashgiftPrice;
        /**
         * siteTB is an int kept beside the String site. Nothing here links or checks the two.
         */
        private int siteTB;
        private String quarelixGiftRatio;
        private String givenCalculatePower;
        private String promotionAmount;
        private String pictureUrl;/**图片*/
        private String productLabelUrl;/**标签*/

        public String getProductLabelUrl() {
            return productLabelUrl;
        }

        public void setProductLabelUrl(String productLabelUrl) {
            this.productLabelUrl = productLabelUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getCashgiftPrice() {
            return cashgiftPrice;
        }

        public void setCashgiftPrice(String cashgiftPrice) {
            this.cashgiftPrice = cashgiftPrice;
        }

        public int getSiteTB() {
            return siteTB;
        }

        public void setSiteTB(int siteTB) {
            this.siteTB = siteTB;
        }

        public String getQuarelixGiftRatio() {
            return quarelixGiftRatio;
        }

        public void setQuarelixGiftRatio(String quarelixGiftRatio) {
            this.quarelixGiftRatio = quarelixGiftRatio;
        }

        public String getGivenCalculatePower() {
            return givenCalculatePower;
        }

        public void setGivenCalculatePower(String givenCalculatePower) {
            this.givenCalculatePower = givenCalculatePower;
        }

        public String getPromotionAmount() {
            return promotionAmount;
        }

        public void setPromotionAmount(String promotionAmount) {
            this.promotionAmount = promotionAmount;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductLogo() {
            return productLogo;
        }

        public void setProductLogo(String productLogo) {
            this.productLogo = productLogo;
        }

        public String getProductSales() {
            return productSales;
        }

        public void setProductSales(String productSales) {
            this.productSales = productSales;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getHasCoupon() {
            return hasCoupon;
        }

        public void setHasCoupon(String hasCoupon) {
            this.hasCoupon = hasCoupon;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public String getProductDiscountPrice() {
            return productDiscountPrice;
        }

        public void setProductDiscountPrice(String productDiscountPrice) {
            this.productDiscountPrice = productDiscountPrice;
        }

        public String getShareMakingRatio() {
            return shareMakingRatio;
        }

        public int getShareMakingType() {
            return shareMakingType;
        }


    }
}
