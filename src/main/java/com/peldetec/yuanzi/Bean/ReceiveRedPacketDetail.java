/*
 * Models a red packet's detail: a top-level status code and uuid, a GetRedPacketDetailBean
 * summary, and inside that a list of QuarelixRedPacketListBean rows. Status and flag values are
 * plain ints whose meanings appear only in the field comments, and most amounts and counts are
 * strings that need parsing. Identifiers change type between levels, so joining a row to its
 * summary needs conversion. Several fields are read-only, so they are filled only by reflection,
 * such as a JSON mapper, or keep their defaults.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * status and redPacketUuid are public and have no accessors, so code reads and writes them
 * directly. Only the summary goes through a getter and setter.
 */
public class ReceiveRedPacketDetail {
    /**
     *
     * 1：等于好通币红包
     * 3：等于rmb红包
     */
    public int status;
    /**
     * Top-level uuid, separate from totalRedPacketUuid in the summary and redPacketUuid in each
     * row. Nothing here checks that they agree.
     */
    public String redPacketUuid;

    /**
     * Because the field name begins with get, its accessor is named getGetRedPacketDetail.
     * Renaming the field may change the name a reflection-based mapper matches.
     */
    private GetRedPacketDetailBean getRedPacketDetail;

    public GetRedPacketDetailBean getGetRedPacketDetail() {
        return getRedPacketDetail;
    }

    public void setGetRedPacketDetail(GetRedPacketDetailBean getRedPacketDetail) {
        this.getRedPacketDetail = getRedPacketDetail;
    }

    public static class GetRedPacketDetailBean {
        /**
         * Read-only string, as are amount, alreadyGrabNum, alreadyGrabAmount and userGetAmount.
         * Parse them before any arithmetic, since Double.parseDouble throws on null or non-numeric
         * text.
         */
        private String number;
        /**
         * 总原子数/金额
         */
        private String amount;

        private String totalRedPacketUuid;

        /**
         * A String here but an int in each QuarelixRedPacketListBean row. For example, a summary
         * value of "57" equals a row's 57 only after Integer.parseInt("57"). It is also read-only.
         */
        private String totalRedPacketId;
        /**
         * coinType and distributeType are raw ints with no named constants in this class.
         */
        private int coinType;
        private int distributeType;
        /**
         * 1：已领取（拼手气情况下自己抢到，随机情况下自己可以领取）
         * 2：红包已结束（未领取）
         * 3：已被领完
         */
        private int totalRedPacketStatus;
        /**
         * A long, while RmbRedInfo keeps addTimeStamp as a double, so comparing values across the
         * two types needs a cast.
         */
        private long endTimeStamp;
        /**
         * 红包标题
         */
        private String redPacketTitle;
        /**
         * 领取数量
         */
        private String alreadyGrabNum;
        /**
         * 领取总数
         */
        private String alreadyGrabAmount;
        /**
         * A String here, a long in QuarelixRedPacketListBean and a double in RmbRedInfo. Matching
         * senders across these types needs explicit conversion.
         */
        private String sendUserId;
        private String sendUserHead;
        private String sendUserName;
        /**
         * 用户领取金额
         */
        private String userGetAmount;
        /**
         * 是否抢过 0：没抢过 1：抢过
         */
        private int isGrab;
        /**
         * Like endTimeStamp, a long with a setter. Both read 0 when never written.
         */
        private long addTimeStamp;

        /**
         * Null until it is set or filled by a mapper, so iterate only after a null check.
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

        public int getIsGrab() {
            return isGrab;
        }

        public void setIsGrab(int isGrab) {
            this.isGrab = isGrab;
        }

        public List<QuarelixRedPacketListBean> getQuarelixRedPacketList() {
            return quarelixRedPacketList;
        }

        public void setQuarelixRedPacketList(List<QuarelixRedPacketListBean> quarelixRedPacketList) {
            this.quarelixRedPacketList = quarelixRedPacketList;
        }

        /**
         * One row of the summary's list. It carries both sender and receiver names, heads and ids,
         * plus its own status, isGet and sequence.
         */
        public static class QuarelixRedPacketListBean {

            private long addTimeStamp;
            /**
             * 拼手气领取时间戳
             * getTimeStamp = 0 未抢到红包
             * getTimeStamp != 0 已抢到红包
             */
            private long getTimeStamp;
            private String amount;
            /**
             * Because the field is named getUserId, its accessor is getGetUserId. getUserId and
             * sendUserId are both longs here, so they compare with == without conversion.
             */
            private long getUserId;
            private long sendUserId;
            private String getUserHead;
            private String getUserName;
            private String sendUserHead;
            private String sendUserName;
            /**
             * Another raw int. Its type matches the summary's coinType, but nothing checks the two
             * values against each other.
             */
            private int coinType;
            /**
             * 状态
             * 1 正常
             * 2 领取  1：发送人不能领取  2：已被领取  3：已过期
             * 3 打回
             */

            private int redPacketStatus;
            private int totalRedPacketId;
            private String redPacketId;
            /**
             * 是否抢到
             */
            private int isGet;
            /**
             * 标识
             */
            private int sequence;
            /**
             * redPacketUuid and totalRedPacketUuid have setters, while redPacketId, a String, is
             * read-only.
             */
            private String redPacketUuid;
            private String totalRedPacketUuid;

            public String getRedPacketId() {
                return redPacketId;
            }

            public String getRedPacketUuid() {
                return redPacketUuid;
            }

            public void setRedPacketUuid(String redPacketUuid) {
                this.redPacketUuid = redPacketUuid;
            }

            public long getGetUserId() {
                return getUserId;
            }

            public void setGetUserId(long getUserId) {
                this.getUserId = getUserId;
            }

            public long getAddTimeStamp() {
                return addTimeStamp;
            }

            public void setAddTimeStamp(long addTimeStamp) {
                this.addTimeStamp = addTimeStamp;
            }

            /**
             * Returns 0 for rows that were never grabbed, so check the value before formatting it
             * as a time.
             */
            public long getGetTimeStamp() {
                return getTimeStamp;
            }

            public void setGetTimeStamp(long getTimeStamp) {
                this.getTimeStamp = getTimeStamp;
            }

            public String getAmount() {
                return amount;
            }

            public int getCoinType() {
                return coinType;
            }

            public void setCoinType(int coinType) {
                this.coinType = coinType;
            }

            public int getTotalRedPacketId() {
                return totalRedPacketId;
            }

            public void setTotalRedPacketId(int totalRedPacketId) {
                this.totalRedPacketId = totalRedPacketId;
            }

            public String getTotalRedPacketUuid() {
                return totalRedPacketUuid;
            }

            public void setTotalRedPacketUuid(String totalRedPacketUuid) {
                this.totalRedPacketUuid = totalRedPacketUuid;
            }

            public long getSendUserId() {
                return sendUserId;
            }

            public void setSendUserId(long sendUserId) {
                this.sendUserId = sendUserId;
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

            public String getSendUserHead() {
                return sendUserHead;
            }

            public String getSendUserName() {
                return sendUserName;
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

            public int getIsGet() {
                return isGet;
            }

            public void setIsGet(int isGet) {
                this.isGet = isGet;
            }
        }
    }
}
