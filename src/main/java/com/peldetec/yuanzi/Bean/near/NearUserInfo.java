package com.peldetec.yuanzi.Bean.near;

/**
 * A user of "near people": the near id, the name and head from the app, the near profile (gender 1
 * male / 2 female, introduction, phone, address; openInfo 1 shows the phone to everyone,
 * openMsgBoard 1 lets others leave messages) and, in the near list, the distance in km.
 */
public class NearUserInfo {
    private String id;
    private String nickname;
    private String userHead;
    private int gender;
    private String introduce;
    private String mobile;
    private int openInfo;
    private int openMsgBoard;
    private String userAddress;
    private double distance;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserHead() {
        return userHead;
    }

    public int getGender() {
        return gender;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOpenInfo() {
        return openInfo;
    }

    public int getOpenMsgBoard() {
        return openMsgBoard;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public double getDistance() {
        return distance;
    }
}
