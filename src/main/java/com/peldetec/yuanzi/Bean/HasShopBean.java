package com.peldetec.yuanzi.Bean;

/**
 * Whether a product is sold by a shop (isShop 1), whose service, delivery and packing a review
 * then rates too.
 */
public class HasShopBean {
    private int isShop;

    public int getIsShop() {
        return isShop;
    }
}
