package com.peldetec.yuanzi.Bean;

/** One attribute value of the easy-buy add-on's SKU ("100g"). */
public class EasyGoodsSkuAttrBean {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private String attrValueName;

        public String getAttrValueName() {
            return attrValueName;
        }
    }
}
