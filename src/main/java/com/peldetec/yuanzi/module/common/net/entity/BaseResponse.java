package com.peldetec.yuanzi.module.common.net.entity;

/**
 * The server's reply envelope: code (100 for success), msg and the data.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
