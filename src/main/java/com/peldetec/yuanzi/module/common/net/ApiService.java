package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.bean.EmailBindBean;
import com.peldetec.yuanzi.module.common.bean.SharePassWord;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The common layer's requests, on the default back end.
 */
public interface ApiService {

    /** A JSON request to any URL; RetrofitClient.postJson reads its reply. */
    @POST
    Observable<ResponseBody> postJson(@Url String url, @Body RequestBody body);

    @POST("api/statistics/buryClick")
    Observable<BaseResponse<Object>> buryClick(@Body RequestBody body);

    @POST("api/share/getSharePassword")
    Observable<BaseResponse<SharePassWord>> getSharePassword(@Body RequestBody body);

    /** The price of one quarelix (coin) in RMB: ExchangeRate's rate. */
    @POST("api/quarelix/getQuarelixToRmbPrice")
    Observable<BaseResponse<Double>> getQuarelixToRmbPrice(@Body RequestBody body);

    /** The email bound to the account {userMobile}. */
    @POST("api/user/queryUserBindEmail")
    Observable<BaseResponse<EmailBindBean>> queryUserBindEmail(@Body RequestBody body);

    /** Sign in: {user_mobile, user_password (SecurityUtils.getCString), code when one was asked for}. */
    @POST("api/user/login")
    Observable<BaseResponse<UserInfo>> login(@Body RequestBody body);

    /**
     * Sends a verification code: {user_mobile, type: 1 register, 2 reset the password, 3 sign in}.
     * The data is the minutes to wait beyond the first one before asking again.
     */
    @POST("api/user/sendSms")
    Observable<BaseResponse<Integer>> sendSms(@Body RequestBody body);
}
