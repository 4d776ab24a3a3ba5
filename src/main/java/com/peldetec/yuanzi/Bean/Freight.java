package com.peldetec.yuanzi.Bean;

/** The freight of an order's goods to a consignee; 0 ships free. */
public class Freight {
    private double calculateFreight;

    public double getCalculateFreight() {
        return calculateFreight;
    }
}
