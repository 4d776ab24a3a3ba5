package com.peldetec.yuanzi.Bean;

import java.util.ArrayList;

/** A page of goods recommended under a product, and the number of pages. */
public class RecommendGoods {
    public ArrayList<GuessBean> list;
    public int pages;
}
