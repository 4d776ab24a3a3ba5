package com.peldetec.yuanzi.Bean;

/**
 * The pay parameters of an order: the Yee pay page, or the WeChat result (flag "1" pay in the
 * WeChat app, "2" on the H5 page mwebUrl, opened with backUrl as its Referer).
 */
public class WechatPrePay {
    private String yeePayUrl;
    private Result result;

    public String getYeePayUrl() {
        return yeePayUrl;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String flag;
        private String mwebUrl;
        public String backUrl;

        public String getFlag() {
            return flag;
        }

        public String getMwebUrl() {
            return mwebUrl;
        }
    }
}
