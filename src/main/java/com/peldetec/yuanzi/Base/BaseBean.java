package com.peldetec.yuanzi.Base;

/**
 * The server's reply envelope for the Call-style requests: code (100 for success), msg and the
 * data. The same envelope as module.common.net.entity.BaseResponse.
 */
public class BaseBean<T> {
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
