package com.peldetec.yuanzi.Bean;

/**
 * One refund or after-sale request (returnApply: its service, reason, state, when it was made and
 * when it last changed, in ms as longMTime) and whether its order is a Tmall order (isTianmao 1),
 * whose requests are changed on Tmall only.
 */
public class RefundReturnDetail {
    private ReturnApplyBean returnApply;
    private int isTianmao;

    public ReturnApplyBean getReturnApply() {
        return returnApply;
    }

    public int getIsTianmao() {
        return isTianmao;
    }

    public static class ReturnApplyBean {
        private String returnApplyId;
        private int returnServiceType;
        private int verifyStatus;
        private String returnReason;
        private String cTime;
        private long longMTime;

        public String getReturnApplyId() {
            return returnApplyId;
        }

        public int getReturnServiceType() {
            return returnServiceType;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public String getReturnReason() {
            return returnReason;
        }

        public String getCTime() {
            return cTime;
        }

        public long getLongMTime() {
            return longMTime;
        }
    }
}
