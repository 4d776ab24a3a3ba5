package com.peldetec.yuanzi.Bean;

/**
 * Whether a product is among the user's favourites, and the favourite's id (collectShopId), by
 * which it is removed.
 */
public class IsExistInFav {
    private boolean exist;
    private int collectShopId;

    public boolean isExist() {
        return exist;
    }

    public int getCollectShopId() {
        return collectShopId;
    }
}
