/*
 * Carries one page of a product's reviews as read-only data: RemarkProduct wraps an
 * EvaluateListBean, whose list holds one ListBean per review and whose total gives a count. Each
 * review keeps its first part and its follow-up side by side, each with a flag, a text and a
 * picture list. Only getters exist, so unfilled fields stay null or 0 and callers check before
 * use.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * A page of a product's reviews (evaluateList: the shown ones and their total) and the number of
 * folded reviews.
 */
public class RemarkProduct {
    private EvaluateListBean evaluateList;
    /**
     * Kept apart from evaluateList; nothing here adds it to total or subtracts it.
     */
    private int foldEvaluateNum;

    public EvaluateListBean getEvaluateList() {
        return evaluateList;
    }

    public int getFoldEvaluateNum() {
        return foldEvaluateNum;
    }

    public static class EvaluateListBean {
        private List<ListBean> list;
        /**
         * Kept apart from list; nothing here checks it against the list's size.
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        /**
         * One review: the reviewer, date, text, the SKU's attributes, stars (integral), pictures
         * (haveImg 1), a follow-up review N days after buying (haveAddEvaluate 1) and the shop's
         * reply.
         */
        public static class ListBean {
            private String userHead;
            private String userName;
            private String evaluate;
            private String createTime;
            private String productAttrValue;
            /**
             * Stars as an int; no range is enforced here.
             */
            private int integral;
            /**
             * The int flags haveImg, haveAddEvaluate and haveAddEvaluateImg are separate from the
             * texts and picture lists they describe; no getter checks one against the other, so a
             * list may be null whatever its flag says.
             */
            private int haveImg;
            private List<String> evaluateImgList;
            private int haveAddEvaluate;
            private String addEvaluate;
            private int addEvaluateTime;
            private int haveAddEvaluateImg;
            private List<String> addEvaluateImgList;
            /**
             * Null when the field was never filled.
             */
            private String evaluateAnswer;

            public String getUserHead() {
                return userHead;
            }

            public String getUserName() {
                return userName;
            }

            public String getEvaluate() {
                return evaluate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getProductAttrValue() {
                return productAttrValue;
            }

            public int getIntegral() {
                return integral;
            }

            public int getHaveImg() {
                return haveImg;
            }

            public List<String> getEvaluateImgList() {
                return evaluateImgList;
            }

            public int getHaveAddEvaluate() {
                return haveAddEvaluate;
            }

            public String getAddEvaluate() {
                return addEvaluate;
            }

            public int getAddEvaluateTime() {
                return addEvaluateTime;
            }

            public int getHaveAddEvaluateImg() {
                return haveAddEvaluateImg;
            }

            public List<String> getAddEvaluateImgList() {
                return addEvaluateImgList;
            }

            public String getEvaluateAnswer() {
                return evaluateAnswer;
            }
        }
    }
}
