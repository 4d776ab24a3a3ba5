/*
 * Holds the add-on offer as read-only values with no setters. sku carries the price, image and
 * what buying it gives. product carries only the name. Each element of attr_valueMapList holds one
 * attribute value under value.attrValueName.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * The easy-buy add-on (顺手买) offered with an order's SKU (mainSkuId): its SKU, product name,
 * attribute values, and the share of buyers who took it (purchaseRate, percent).
 */
public class EasyGoodsBean {
    private SkuBean sku;
    private ProductBean product;
    private List<EasyGoodsSkuAttrBean> attr_valueMapList;
    /**
     * A whole number: 35 stands for 35 out of 100 buyers.
     */
    private int purchaseRate;
    /**
     * The order item's SKU this offer belongs to, separate from sku.skuId, which is the add-on's
     * own SKU.
     */
    private int mainSkuId;

    public SkuBean getSku() {
        return sku;
    }

    public ProductBean getProduct() {
        return product;
    }

    public List<EasyGoodsSkuAttrBean> getAttr_valueMapList() {
        return attr_valueMapList;
    }

    public int getPurchaseRate() {
        return purchaseRate;
    }

    public int getMainSkuId() {
        return mainSkuId;
    }

    public static class SkuBean {
        private int skuId;
        private int productId;
        private double skuPrice;
        /**
         * A whole amount, while givenQuarelix is a double and so may be fractional.
         */
        private int givenCalculatePower;
        private double givenQuarelix;
        private String skuImg;

        public int getSkuId() {
            return skuId;
        }

        /**
         * The product the add-on SKU belongs to; the name comes separately through product.
         */
        public int getProductId() {
            return productId;
        }

        public double getSkuPrice() {
            return skuPrice;
        }

        public int getGivenCalculatePower() {
            return givenCalculatePower;
        }

        public double getGivenQuarelix() {
            return givenQuarelix;
        }

        public String getSkuImg() {
            return skuImg;
        }
    }

    public static class ProductBean {
        private String productName;

        public String getProductName() {
            return productName;
        }
    }
}
