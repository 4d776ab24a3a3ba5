/*
 * Carries one red packet summary in a TotalRedPacketBean, with getters and setters for every
 * field. Its types differ from ReceiveRedPacketDetail: here amount is a double, number is an int,
 * and sendUserId and addTimeStamp are doubles.
 */
package com.peldetec.yuanzi.Bean;

public class RmbRedInfo {
    /**
     * RMB红包信息
     */

    private TotalRedPacketBean totalRedPacket;

    public TotalRedPacketBean getTotalRedPacket() {
        return totalRedPacket;
    }

    public void setTotalRedPacket(TotalRedPacketBean totalRedPacket) {
        this.totalRedPacket = totalRedPacket;
    }

    public static class TotalRedPacketBean {

        private int totalRedPacketId;
        private String redPacketTitle;
        private int distributeType;
        /**
         * A double, so format it before display. For example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double amount;
        /**
         * A double holds whole values exactly only up to 2^53. Cast with (long) to compare against
         * the long sendUserId in QuarelixRedPacketListBean; for example, (long) 1001.0 is 1001.
         */
        private double sendUserId;
        /**
         * Also a double, while ReceiveRedPacketDetail stores its timestamps as longs.
         */
        private double addTimeStamp;
        /**
         * An int here, where the detail summary keeps number as a String.
         */
        private int number;
        private int coinType;
        private String addTime;

        public int getTotalRedPacketId() {
            return totalRedPacketId;
        }

        public void setTotalRedPacketId(int totalRedPacketId) {
            this.totalRedPacketId = totalRedPacketId;
        }

        public double getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(double sendUserId) {
            this.sendUserId = sendUserId;
        }

        public double getAddTimeStamp() {
            return addTimeStamp;
        }

        public void setAddTimeStamp(double addTimeStamp) {
            this.addTimeStamp = addTimeStamp;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getCoinType() {
            return coinType;
        }

        public void setCoinType(int coinType) {
            this.coinType = coinType;
        }

        public String getRedPacketTitle() {
            return redPacketTitle;
        }

        public void setRedPacketTitle(String redPacketTitle) {
            this.redPacketTitle = redPacketTitle;
        }

        public int getDistributeType() {
            return distributeType;
        }

        public void setDistributeType(int distributeType) {
            this.distributeType = distributeType;
        }
    }
}
