/*
 * Provider callbacks; AuthResp calls only parsedExtra, after storing the request fields.
 */
package com.quarelix.opensdk.quarelix;

public interface IAuthResp {
    /**
     * 解析额外的信息
     */
    void parsedExtra();

    /**
     * 获取token
     */
    void getCode();

    void getThirdAppInfo();
}
