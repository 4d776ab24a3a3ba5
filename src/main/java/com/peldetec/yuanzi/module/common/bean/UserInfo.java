package com.peldetec.yuanzi.module.common.bean;

/**
 * The signed-in user as the server returns it at sign-in, at register and from getInfo: the
 * session token, whether the sign-in still needs a verification code (codeType "0"), and the user.
 */
public class UserInfo {
    private String token;
    private String codeType;
    private User user;

    public String getToken() {
        return token;
    }

    public String getCodeType() {
        return codeType;
    }

    public User getUser() {
        return user;
    }

    /** The account: id, name, mobile, email, head picture, invite code, and isDelete when it is banned. */
    public static class User {
        private String userId;
        private String userName;
        private String userMobile;
        private String userEmail;
        private String userHead;
        private String inviteCode;
        private String isDelete;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getIsDelete() {
            return isDelete;
        }
    }
}
