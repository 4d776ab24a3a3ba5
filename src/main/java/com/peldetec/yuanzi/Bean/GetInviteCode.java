package com.peldetec.yuanzi.Bean;

/**
 * The invite code of a user, looked up by the user id a scanned invitation carries.
 */
public class GetInviteCode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The user's invite code. */
    public static class DataBean {
        private String inviteCode;

        public String getInviteCode() {
            return inviteCode;
        }
    }
}
