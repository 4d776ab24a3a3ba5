package com.peldetec.yuanzi.Bean;

/**
 * One "guess you like" product: logo, name, price, id, and the share of its price given back in
 * coins.
 */
public class GuessBean {
    private int productId;
    private String productLogo;
    private String productName;
    private double productPrice;
    private double quarelixGiftRatio;

    public int getProductId() {
        return productId;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public double getQuarelixGiftRatio() {
        return quarelixGiftRatio;
    }
}
