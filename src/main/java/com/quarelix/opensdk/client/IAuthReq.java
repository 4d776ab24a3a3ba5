/*
 * Callback receiving the parsed authorization result from AuthReq.handleIntent.
 */
package com.quarelix.opensdk.client;

import com.quarelix.opensdk.bean.RespBean;

public interface IAuthReq {
    void onResp(RespBean respBean);
}
