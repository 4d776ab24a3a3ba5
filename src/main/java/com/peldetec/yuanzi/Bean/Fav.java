/*
 * Models the favourites list. Fav wraps a list of CollectShopListBean entries, and each entry
 * implements the adapter library's MultiItemEntity so a multi-type list can pick a layout for each
 * entry. An entry holds either quarelix-mall data (product, SKUs, images) or a union-mall product
 * in mallBasic, and getItemType chooses between the two only by checking whether mallBasic is
 * null. The nested ProductBean, SkuListBean, ProductImgsBean and CollectShopBean are plain
 * holders. Many fields have getters but no setters, so nothing in these classes writes them; they
 * are filled only by reflection, such as a JSON mapper, or keep their defaults.
 */
package com.peldetec.yuanzi.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Wrapper with a single field. A new instance has a null list until setCollectShopList runs or a
 * mapper fills it, so callers must check for null before iterating.
 */
public class Fav {


    /**
     * Entries keep their list order, and getItemType types each one separately, so one list can
     * mix MALL_QUARELIX and MALL_UNION rows.
     */
    private List<CollectShopListBean> collectShopList;

    public List<CollectShopListBean> getCollectShopList() {
        return collectShopList;
    }

    public void setCollectShopList(List<CollectShopListBean> collectShopList) {
        this.collectShopList = collectShopList;
    }


    /**
     * One favourite entry. It carries either quarelix-mall data (product, SKUs, images) or a union
     * product in mallBasic. Which one applies is decided only by getItemType.
     */
    public static class CollectShopListBean implements MultiItemEntity {
        /**
         * 原子商城
         */
        public static final int MALL_QUARELIX = 1;
        /**
         * 云商(联盟)
         */
        public static final int MALL_UNION = 2;

        /**
         * Record-level data for the favourite. getItemType ignores it, so it may be present for
         * either item type.
         */
        private CollectShopBean collectShop;
        /**
         * This is the only field getItemType reads. Any non-null value makes the entry MALL_UNION,
         * even when product, skuList or productImgs are also set.
         */
        private MallUnionProductBasic.ReturnListBean mallBasic;
        /**
         * Used for MALL_QUARELIX entries together with skuList and productImgs, but nothing here
         * ensures that any of the three is non-null when mallBasic is null.
         */
        private ProductBean product;
        private List<SkuListBean> skuList;
        private List<ProductImgsBean> productImgs;


        public void setCollectShop(CollectShopBean collectShop) {
            this.collectShop = collectShop;
        }

        public MallUnionProductBasic.ReturnListBean getMallBasic() {
            return mallBasic;
        }

        /**
         * Passing a non-null value switches getItemType to MALL_UNION, and passing null switches
         * it back to MALL_QUARELIX.
         */
        public void setMallBasic(MallUnionProductBasic.ReturnListBean mallBasic) {
            this.mallBasic = mallBasic;
        }

        public CollectShopBean getCollectShop() {
            return collectShop;
        }

        public ProductBean getProduct() {
            return product;
        }


        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public List<ProductImgsBean> getProductImgs() {
            return productImgs;
        }


        /**
         * The adapter uses this value to choose the layout registered for it. MALL_QUARELIX and
         * MALL_UNION must stay distinct and match those registrations. ProductBean.mall is not
         * consulted here.
         */
        @Override
        public int getItemType() {
            // Example: an entry with product filled and mallBasic null yields 1. After
            // setMallBasic is called with any product it yields 2, whatever product holds.
            if (mallBasic == null) {
                return MALL_QUARELIX;
            }
            return MALL_UNION;
        }


        /**
         * One image row of a favourited product. productId is an int like ProductBean.productId,
         * but nothing here checks that the two agree.
         */
        public static class ProductImgsBean {

            private int productImgId;
            private int productId;
            private String addTime;
            private String productImg;
            /**
             * Typed as Object, unlike the String productImg beside it, so callers must check the
             * runtime type before using it.
             */
            private Object productImgUrl;

            public int getProductImgId() {
                return productImgId;
            }

            public void setProductImgId(int productImgId) {
                this.productImgId = productImgId;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getProductImg() {
                return productImg;
            }

            public void setProductImg(String productImg) {
                this.productImg = productImg;
            }

            public Object getProductImgUrl() {
                return productImgUrl;
            }

            public void setProductImgUrl(Object productImgUrl) {
                this.productImgUrl = productImgUrl;
            }
        }

        /**
         * One SKU of a favourited product. Prices, cost and the given quarelix and calculate-power
         * amounts are strings, so any arithmetic needs parsing first.
         */
        public static class SkuListBean {
            /**
             * Every SKU field except skuStock is read-only here, so after creation a SKU object
             * can change only in its stock count.
             */
            private int skuId;
            private String editTime;
            private String skuPrice;
            private String skuActivityPrice;
            private int productId;
            /**
             * Parse before use. Double.parseDouble throws on null or non-numeric text, so a
             * missing gift amount needs a check first; the same holds for the price, cost and
             * calculate-power strings.
             */
            private String givenQuarelix;
            private String skuCost;
            /**
             * Written through setSkuStock as well as read. As an int it defaults to 0 if never
             * set.
             */
            private int skuStock;
            private String givenCalculatePower;
            private String skuImg;

            public int getSkuId() {
                return skuId;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public String getSkuActivityPrice() {
                return skuActivityPrice;
            }

            public String getEditTime() {
                return editTime;
            }

            public String getGivenQuarelix() {
                return givenQuarelix;
            }

            public String getGivenCalculatePower() {
                return givenCalculatePower;
            }

            public String getSkuImg() {
                return skuImg;
            }


            public int getProductId() {
                return productId;
            }

            public String getSkuCost() {
                return skuCost;
            }

            public int getSkuStock() {
                return skuStock;
            }

            public void setSkuStock(int skuStock) {
                this.skuStock = skuStock;
            }
        }

        /**
         * Quarelix-mall product data for a favourite. Prices, ratios and given amounts are strings,
         * and productImg and productSortId are untyped Objects.
         */
        public static class ProductBean {

            /**
             * productId is an int here but a String in MallUnionProductBasic.ReturnListBean, so
             * matching a quarelix product against a union product needs a conversion such as
             * Integer.parseInt.
             */
            private int productId;
            private String productName;
            private String productType;
            private String productAd;
            private String quarelixGiftRatio;
            /**
             * An Object, unlike the String productImg in ProductImgsBean and the String pictureUrl
             * below, so check its runtime type before use.
             */
            private Object productImg;
            private String productDescription;
            private int sort;
            private int status;
            private int productStock;
            /**
             * Also untyped, so cast it only after an instanceof check.
             */
            private Object productSortId;
            private String productPrice;
            private String productActivityPrice;
            private int buyNum;
            private String givenCalculatePower;
            private String pictureUrl;
            /**
             * Read-only int that getItemType never consults, so an entry's layout type and this
             * value are set independently of each other.
             */
            private int mall;
            private String productLabelUrl;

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

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public int getMall() {
                return mall;
            }


            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public String getProductAd() {
                return productAd;
            }

            public void setProductAd(String productAd) {
                this.productAd = productAd;
            }


            public Object getProductImg() {
                return productImg;
            }

            public void setProductImg(Object productImg) {
                this.productImg = productImg;
            }

            public String getProductDescription() {
                return productDescription;
            }


            public int getProductStock() {
                return productStock;
            }


            public String getProductPrice() {
                return productPrice;
            }

            public String getProductActivityPrice() {
                return productActivityPrice;
            }

            public String getQuarelixGiftRatio() {
                return quarelixGiftRatio;
            }

            public String getGivenCalculatePower() {
                return givenCalculatePower;
            }


            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public Object getProductSortId() {
                return productSortId;
            }

            public void setProductSortId(Object productSortId) {
                this.productSortId = productSortId;
            }
        }

        /**
         * Favourite record with full getters and setters. userId is a long while the other ids are
         * ints.
         */
        public static class CollectShopBean {

            private int collectShopId;
            private long userId;
            private int productId;
            private String addTime;
            /**
             * Raw int with no named constants in this class. A value that was never set reads as
             * 0.
             */
            private int checkStatus;

            public int getCheckStatus() {
                return checkStatus;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

            public int getCollectShopId() {
                return collectShopId;
            }

            public void setCollectShopId(int collectShopId) {
                this.collectShopId = collectShopId;
            }

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }
        }
    }
}
