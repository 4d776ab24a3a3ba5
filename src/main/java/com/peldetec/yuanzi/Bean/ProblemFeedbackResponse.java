package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * The user's problem feedback, newest first, each with the replies it got.
 */
public class ProblemFeedbackResponse {
    private List<AdviceListBean> adviceList;

    public List<AdviceListBean> getAdviceList() {
        return adviceList;
    }

    /** One feedback: its text, when it was sent, and the replies. */
    public static class AdviceListBean {
        private int adviceId;
        private String adviceContent;
        private String cTime;
        private List<AdviceRespondsBean> adviceResponds;

        public int getAdviceId() {
            return adviceId;
        }

        public String getAdviceContent() {
            return adviceContent;
        }

        public String getCTime() {
            return cTime;
        }

        public List<AdviceRespondsBean> getAdviceResponds() {
            return adviceResponds;
        }
    }

    /** One reply: when it was given and its text. */
    public static class AdviceRespondsBean {
        private String cTime;
        private String adviceRespond;

        public String getCTime() {
            return cTime;
        }

        public String getAdviceRespond() {
            return adviceRespond;
        }
    }
}
