package com.peldetec.yuanzi.Bean;

/**
 * One line of an order as it is sent: SKU, product, quantity, its gifts ("productId|skuId|num,…")
 * and, for the easy-buy add-on, buyWithEase 1 and its main SKU. Unset fields stay out of the JSON.
 */
public class SubmitBean {
    private Integer skuId;
    private Integer productId;
    private Integer productNum;
    private String minorProductMaps;
    private Integer buyWithEase;
    private Integer mainSkuId;

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setMinorProductMaps(String minorProductMaps) {
        this.minorProductMaps = minorProductMaps;
    }

    public void setBuyWithEase(int buyWithEase) {
        this.buyWithEase = buyWithEase;
    }

    public void setMainSkuId(int mainSkuId) {
        this.mainSkuId = mainSkuId;
    }
}
