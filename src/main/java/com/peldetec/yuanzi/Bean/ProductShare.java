package com.peldetec.yuanzi.Bean;

/**
 * What the product share sheet shares: the product's name, picture and share link, and the
 * content of its poster.
 */
public class ProductShare {
    public String name;
    public String imgUrl;
    public String shareUrl;
    /** Null when the product has no SKU to price the poster from. */
    public PosterContent posterContent;

    /**
     * The poster: the mall site ("4" the 好物聚 malls, "0" others), title, what is shared (shareType
     * 2 a product, shareId its id, productType 0 own goods) and the prices (priceDiscount unset
     * when there is no lower price).
     */
    public static class PosterContent {
        public String mallSite;
        public String title;
        public String shareId;
        public int shareType;
        public int productType;
        public String priceDiscount;
        public String priceOrigin;
    }
}
