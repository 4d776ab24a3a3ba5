/*
 * Holds the detail of one red packet as parsed from JSON by Gson, which the @SerializedName
 * annotations here rely on. The wrapper carries a single SendRedPacketDetailBean with packet-wide
 * values (title, totals, times, sender, grab counts) and a list of QuarelixRedPacketListBean
 * entries, one per item of the JSON list. Several fields have getters but no setters, so their
 * values arrive only through deserialization. No method here computes or checks anything; every
 * accessor reads or writes exactly one field.
 */
package com.peldetec.yuanzi.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendRedPacketDetail {

    /**
     * Sole field of the wrapper; it stays null when the JSON has no sendRedPacketDetail key, so
     * callers of getSendRedPacketDetail must check for null.
     */
    private SendRedPacketDetailBean sendRedPacketDetail;


    public SendRedPacketDetailBean getSendRedPacketDetail() {
        return sendRedPacketDetail;
    }

    public void setSendRedPacketDetail(SendRedPacketDetailBean sendRedPacketDetail) {
        this.sendRedPacketDetail = sendRedPacketDetail;
    }

    /**
     * Packet-wide values; any key absent from the JSON leaves its primitive field at 0 and its
     * object field at null.
     */
    public static class SendRedPacketDetailBean {
        private String totalRedPacketUuid;
        private int totalRedPacketStatus;
        /**
         * endTime and endTimeStamp are set independently, so nothing here keeps the text and
         * numeric forms in agreement; the same holds for addTime and addTimeStamp.
         */
        private String endTime;
        private long endTimeStamp;
        private String redPacketTitle;
        private String addTime;
        private long addTimeStamp;
        /**
         * amount and number are kept as Strings, so a caller doing arithmetic must parse them and
         * handle empty or non-numeric text itself.
         */
        private String amount;
        private String number;

        private String sendUserHead;
        private String sendUserName;
        private int coinType;
        private int distributeType;
        /**
         * Grab counts, the viewer's amount and isGrab are Strings too; isGrab is not a boolean, so
         * callers compare its text rather than test it.
         */
        private String alreadyGrabNum;
        private String alreadyGrabAmount;
        private String userGetAmount;
        private String isGrab;

        /**
         * totalRedPacketId and sendUserId have only getters, so outside deserialization they
         * cannot be set.
         */
        private String totalRedPacketId;
        private String sendUserId;
        /**
         * Per-share entries; null when the key is missing, and it may also be empty.
         */
        private List<QuarelixRedPacketListBean> quarelixRedPacketList;

        public String getTotalRedPacketId() {
            return totalRedPacketId;
        }


        public String getTotalRedPacketUuid() {
            return totalRedPacketUuid;
        }

        public void setTotalRedPacketUuid(String totalRedPacketUuid) {
            this.totalRedPacketUuid = totalRedPacketUuid;
        }

        public String getSendUserId() {
            return sendUserId;
        }


        public String getNumber() {
            return number;
        }


        public String getAmount() {
            return amount;
        }


        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public long getAddTimeStamp() {
            return addTimeStamp;
        }

        public void setAddTimeStamp(long addTimeStamp) {
            this.addTimeStamp = addTimeStamp;
        }

        public int getCoinType() {
            return coinType;
        }

        public void setCoinType(int coinType) {
            this.coinType = coinType;
        }

        public int getDistributeType() {
            return distributeType;
        }

        public void setDistributeType(int distributeType) {
            this.distributeType = distributeType;
        }

        public String getRedPacketTitle() {
            return redPacketTitle;
        }

        public void setRedPacketTitle(String redPacketTitle) {
            this.redPacketTitle = redPacketTitle;
        }

        public int getTotalRedPacketStatus() {
            return totalRedPacketStatus;
        }

        public void setTotalRedPacketStatus(int totalRedPacketStatus) {
            this.totalRedPacketStatus = totalRedPacketStatus;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public long getEndTimeStamp() {
            return endTimeStamp;
        }

        public void setEndTimeStamp(long endTimeStamp) {
            this.endTimeStamp = endTimeStamp;
        }

        public String getAlreadyGrabNum() {
            return alreadyGrabNum;
        }


        public String getAlreadyGrabAmount() {
            return alreadyGrabAmount;
        }

        public String getSendUserHead() {
            return sendUserHead;
        }

        public void setSendUserHead(String sendUserHead) {
            this.sendUserHead = sendUserHead;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public void setSendUserName(String sendUserName) {
            this.sendUserName = sendUserName;
        }

        public String getUserGetAmount() {
            return userGetAmount;
        }

        public String getIsGrab() {
            return isGrab;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that changes it changes this
         * bean.
         */
        public List<QuarelixRedPacketListBean> getQuarelixRedPacketList() {
            return quarelixRedPacketList;
        }


        public static class QuarelixRedPacketListBean {
            private String redPacketId;
            private String redPacketUuid;
            @SerializedName("amount")
            private String amountX;
            /**
             * These field names begin with get, so their accessors come out as getGetUserId,
             * getGetUserName and getGetUserHead.
             */
            private String getUserId;
            private String getUserName;
            private String getUserHead;
            /**
             * Read under the key getTimeStamp; 0 when the key is absent.
             */
            private long getTimeStamp;
            @SerializedName("sendUserId")
            private String sendUserIdX;
            @SerializedName("sendUserName")
            private Object sendUserNameX;
            @SerializedName("sendUserHead")
            private Object sendUserHeadX;
            @SerializedName("addTimeStamp")
            private long addTimeStampX;
            @SerializedName("totalRedPacketId")
            private String totalRedPacketIdX;
            @SerializedName("totalRedPacketUuid")
            private String totalRedPacketUuidX;
            @SerializedName("coinType")
            private int coinTypeX;
            /**
             * isGet is also Object, with the same runtime-type rule as sendUserNameX.
             */
            private Object isGet;
            /**
             * sequence and redPacketStatus are plain ints; both read 0 when their keys are
             * missing, which cannot be told apart from a sent 0.
             */
            private int sequence;
            private int redPacketStatus;


            public String getRedPacketId() {
                return redPacketId;
            }

            public String getRedPacketUuid() {
                return redPacketUuid;
            }

            public void setRedPacketUuid(String redPacketUuid) {
                this.redPacketUuid = redPacketUuid;
            }


            public String getGetUserId() {
                return getUserId;
            }


            public long getAddTimeStampX() {
                return addTimeStampX;
            }



            public long getGetTimeStamp() {
                return getTimeStamp;
            }

            public String getAmountX() {
                return amountX;
            }

            public int getCoinTypeX() {
                return coinTypeX;
            }

            public void setCoinTypeX(int coinTypeX) {
                this.coinTypeX = coinTypeX;
            }


            public String getTotalRedPacketIdX() {
                return totalRedPacketIdX;
            }

            public String getTotalRedPacketUuidX() {
                return totalRedPacketUuidX;
            }
            public void setTotalRedPacketUuidX(String totalRedPacketUuidX) {
                this.totalRedPacketUuidX = totalRedPacketUuidX;
            }

            public String getSendUserIdX() {
                return sendUserIdX;
            }


            public int getRedPacketStatus() {
                return redPacketStatus;
            }

            public void setRedPacketStatus(int redPacketStatus) {
                this.redPacketStatus = redPacketStatus;
            }

            public int getSequence() {
                return sequence;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public Object getSendUserHeadX() {
                return sendUserHeadX;
            }

            public void setSendUserHeadX(Object sendUserHeadX) {
                this.sendUserHeadX = sendUserHeadX;
            }

            public Object getSendUserNameX() {
                return sendUserNameX;
            }

            public void setSendUserNameX(Object sendUserNameX) {
                this.sendUserNameX = sendUserNameX;
            }

            public String getGetUserName() {
                return getUserName;
            }

            public void setGetUserName(String getUserName) {
                this.getUserName = getUserName;
            }

            public String getGetUserHead() {
                return getUserHead;
            }

            public void setGetUserHead(String getUserHead) {
                this.getUserHead = getUserHead;
            }

            public Object getIsGet() {
                return isGet;
            }

            public void setIsGet(Object isGet) {
                this.isGet = isGet;
            }
        }
    }
}
