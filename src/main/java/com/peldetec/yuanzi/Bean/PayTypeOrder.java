/*
 * Holds the payment choices for an order: a coin limit kept as a double, and a list of PayTypeBean
 * entries that each carry a label, type, channel, flag, description and a checked state.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class PayTypeOrder {
    /**
     * 好通币最大限额
     */
    private double coinMaxLimit;
    /**
     * 支付类型
     */
    private List<PayTypeBean> payType;

    /**
     * Read-only, and 0.0 when never set.
     */
    public double getCoinMaxLimit() {
        return coinMaxLimit;
    }

    public List<PayTypeBean> getPayType() {
        return payType;
    }

    public void setPayType(List<PayTypeBean> payType) {
        this.payType = payType;
    }


    public static class PayTypeBean {

        private String payText;
        /**
         * An int with no setter, read alongside payChannel, which does have one.
         */
        private int payType;
        /**
         * The only selection state. setChecked changes one entry alone, so a single-choice list
         * has to clear the other entries' flags itself.
         */
        private boolean checked;
        /**状态标识*/
        private int flag;
        /**描述*/
        private String des;
        private int payChannel;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getPayType() {
            return payType;
        }

        public String getPayText() {
            return payText;
        }

        public void setPayText(String payText) {
            this.payText = payText;
        }

        public int getFlag() {
            return flag;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(int payChannel) {
            this.payChannel = payChannel;
        }
    }
}
