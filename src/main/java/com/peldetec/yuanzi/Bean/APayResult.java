package com.peldetec.yuanzi.Bean;

/**
 * Payment result. The awarded quarelix count is a double, while every other amount is kept as the
 * string it arrived as.
 */
public class APayResult {
    /**
     * 订单金额
     */
    private String orderAmount;
    /**
     * 实付好通币
     */
    private String payAmount;
    /**
     * 赠送原子数
     */
    private double totalQuarelixAward;
    /**
     * 赠送算力
     */
    private String totalCalculatePower;

    public double getTotalQuarelixAward() {
        return totalQuarelixAward;
    }

    public String getTotalCalculatePower() {
        return totalCalculatePower;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }
}
