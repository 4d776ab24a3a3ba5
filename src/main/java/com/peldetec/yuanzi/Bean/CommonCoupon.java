package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * The coupons offered after an order is paid.
 */
public class CommonCoupon {
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    /** A coupon: its name, validity ("yyyy-MM-dd HH:mm:ss" or a date), amount and id. */
    public static class Item {
        private String couponName;
        private String startTime;
        private String endTime;
        private String couponAmount;
        private int couponId;

        public String getCouponName() {
            return couponName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public int getCouponId() {
            return couponId;
        }
    }
}
