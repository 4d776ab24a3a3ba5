/*
 * Holds one authorization result: status flag, error text, authorization code and the returned
 * state.
 */
package com.quarelix.opensdk.bean;

/**
 * @describe 反馈实体
 */
public class RespBean {
    public int status; // 0：失败;1:成功
    public String errMsg; //错误信息
    public String code; //授权码
    public String state;
    public static int CODE_OK = 1;
    public static int CODE_ERR = 0;
}
