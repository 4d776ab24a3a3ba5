package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.bean.SharePassWord;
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
}
