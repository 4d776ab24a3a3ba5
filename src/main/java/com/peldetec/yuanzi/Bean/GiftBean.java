package com.peldetec.yuanzi.Bean;

import java.io.Serializable;

/**
 * A gift that comes with a product: the gift product and SKU, how many come with one unit
 * (sendNum) and how many to show for the quantity chosen (showNum).
 */
public class GiftBean implements Serializable {
    private int id;
    private int productId;
    private String productName;
    private String productImg;
    private int skuId;
    private int sendNum;
    private int showNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }
}
