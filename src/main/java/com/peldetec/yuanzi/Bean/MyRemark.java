/*
 * Read-only review data nested in three levels: the page wrapper, evaluateList with the list and
 * total, and ListBean for one review. Flags mix types: haveImg, haveAddEvaluate and
 * haveAddEvaluateImg are ints compared with 1, while isChange is a String compared with "1". Only
 * setter-free getters are exposed.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's own reviews (evaluateList: the reviews and their total), each with the
 * product and order item it is of, its stars, text and pictures, its follow-up (haveAddEvaluate 1)
 * and whether it may still be changed (isChange "1").
 */
public class MyRemark {
    private EvaluateListBean evaluateList;

    public EvaluateListBean getEvaluateList() {
        return evaluateList;
    }

    public static class EvaluateListBean {
        private List<ListBean> list;
        /**
         * The count of all the user's reviews, which can exceed list.size() because list holds one
         * page.
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Serializable, so one review can be put into an Intent or Bundle extra whole, nested
         * lists included.
         */
        public static class ListBean implements Serializable {
            private String evaluateId;
            private String orderId;
            /**
             * Identifies the order item the review belongs to, alongside orderId for the whole
             * order.
             */
            private String newOrderItemId;
            private int productId;
            private String productName;
            private String productImg;
            private String productPrice;
            private String attrValue;
            /**
             * The quantity bought, used under this spelling.
             */
            private int prouctNum;
            /**
             * Kept as text here, unlike the double of the same name in EasyGoodsBean.
             */
            private String givenQuarelix;
            private String givenCalculatePower;
            private String userHead;
            private String userName;
            private String evaluateTime;
            private String evaluate;
            private int integral;
            /**
             * A flag set to 1 when evaluateImgList holds the review's picture addresses.
             */
            private int haveImg;
            private List<String> evaluateImgList;
            private int haveAddEvaluate;
            private String addEvaluate;
            /**
             * An int, unlike evaluateTime, which is text.
             */
            private int addEvaluateTime;
            /**
             * The same flag as haveImg, applied to the follow-up's pictures in addEvaluateImgList.
             */
            private int haveAddEvaluateImg;
            private List<String> addEvaluateImgList;
            /**
             * A String, so it must be compared as "1" and not as the number 1.
             */
            private String isChange;

            public String getEvaluateId() {
                return evaluateId;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getNewOrderItemId() {
                return newOrderItemId;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImg() {
                return productImg;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public String getAttrValue() {
                return attrValue;
            }

            public int getProuctNum() {
                return prouctNum;
            }

            public String getGivenQuarelix() {
                return givenQuarelix;
            }

            public String getGivenCalculatePower() {
                return givenCalculatePower;
            }

            public String getUserHead() {
                return userHead;
            }

            public String getUserName() {
                return userName;
            }

            public String getEvaluateTime() {
                return evaluateTime;
            }

            public String getEvaluate() {
                return evaluate;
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

            public String getIsChange() {
                return isChange;
            }
        }
    }
}
