package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * A product's description: its detail pictures, top to bottom.
 */
public class ProductDetailResource {
    private List<String> productDescriptionList;

    public List<String> getProductDescriptionList() {
        return productDescriptionList;
    }
}
