package com.peldetec.yuanzi.Bean;

import java.util.List;

/** Tmall's answer for an order of its goods: the SKUs it cannot supply (empty: all can go). */
public class TianmaoNotSupport {
    private List<Integer> noSkuIds;

    public List<Integer> getNoSkuIds() {
        return noSkuIds;
    }
}
