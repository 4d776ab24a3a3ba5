package com.peldetec.yuanzi.net;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.GetInviteCode;
import com.peldetec.yuanzi.Bean.AuthAppInfo;
import com.peldetec.yuanzi.Bean.AuthCode;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.Bean.Fav;
import com.peldetec.yuanzi.Bean.MallHistory;
import com.peldetec.yuanzi.Bean.MessageBean;
import com.peldetec.yuanzi.Bean.ProblemFeedbackResponse;
import com.peldetec.yuanzi.Bean.ProductSearchNew;
import com.peldetec.yuanzi.Bean.SysMsg;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.mall.bean.HomeHotSearch;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's requests to the shop's back end, in the style of the mall's ApiService: RxJava 2
 * Observables of BaseResponse (or Calls of BaseBean), the token in the accessToken header, and
 * "Domain-Name: near" for the near-people back end. Each area adds its own.
 */
public interface ApiService {

    /** Succeeds when {user_mobile} is not registered yet. */
    @POST("api/user/verifyRegister")
    Observable<BaseResponse<Empty>> verifyRegister(@Body RequestBody body);

    /** {user_mobile, user_password, invite_code, wechat_id, code, phoneType, isAgree}: the new user, signed in. */
    @POST("api/user/register")
    Observable<BaseResponse<UserInfo>> register(@Body RequestBody body);

    /** The invite code of {userId}. */
    @POST("api/user/getInviteCodeByUserId")
    Call<BaseBean<GetInviteCode>> getInviteCodeByUserId(@Body RequestBody body);

    /** Resets the password: {user_mobile, code, newPassword, rePassword}. */
    @POST("api/user/amend")
    Observable<BaseResponse<Empty>> amend(@Body RequestBody body);
    /** The signed-in user's profile. */
    @POST("api/user/getInfo")
    Observable<BaseResponse<UserInfo>> getInfo(@Header("accessToken") String accessToken);

    /** Uploads a head picture; the answer says where to read it. */
    @Multipart
    @POST("api/user/upHead")
    Observable<BaseResponse<HeadImage>> upHead(@Part("file\";filename=\"head.png") RequestBody file);

    /** Changes the profile fields in the body ("userHead", "userName"). */
    @POST("api/user/changeInfo")
    Observable<BaseResponse<Empty>> changeInfo(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The third-party app of {"clientId"} that asks for authorization. */
    @POST("api/oauth/authAppInfo")
    Observable<BaseResponse<AuthAppInfo>> authAppInfo(@Body RequestBody body);

    /** Grants {"clientId", "responseType", "state", "scope"} to the signed-in user: a code for the app. */
    @POST("api/oauth/responseCode")
    Observable<BaseResponse<AuthCode>> responseCode(@Body RequestBody body);

    /** The signed-in user's favourites, newest first. */
    @POST("api/collect/getFavList")
    Observable<BaseResponse<Fav>> getFavList(@Header("accessToken") String accessToken);

    /** Removes the user's favourites {"collectShopIds": [...]}. */
    @POST("api/collect/deleteFavList")
    Observable<BaseResponse<Empty>> deleteFavList(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** A page {pageNo, pageSize} of the user's browsing history, newest first, with date titles. */
    @POST("api/history/getHistoryList")
    Observable<BaseResponse<MallHistory>> getHistoryList(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Removes the user's history entries of the products {"productIds": [...]}. */
    @POST("api/history/deleteHistory")
    Observable<BaseResponse<Empty>> deleteHistory(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * A page of the goods whose name holds {keyword}, priced from priceFrom to priceTo (0: no
     * bound), by sortType (1 composite, 2 price ascending, 3 descending); {pageNo, pageSize}. The
     * keyword joins a signed-in user's recent search words.
     */
    @POST("api/product/searchProduct")
    Observable<BaseResponse<ProductSearchNew>> searchProduct(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The recommended (hot) search words. */
    @POST("api/search/hotWords")
    Observable<BaseResponse<List<HomeHotSearch.SearchWrod>>> getHotWords();

    /** The signed-in user's recent search words, newest first (none when signed out). */
    @POST("api/search/recentWords")
    Observable<BaseResponse<List<HomeHotSearch.SearchWrod>>> getRecentWords(@Header("accessToken") String accessToken);

    /** Forgets the user's recent search word {"keyword"}, or all of them without one. */
    @POST("api/search/deleteRecentWords")
    Observable<BaseResponse<Empty>> deleteRecentWords(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The user's personal messages, newest first. */
    @POST("api/message/getMessageList")
    Observable<BaseResponse<MessageBean>> getMessageList(@Header("accessToken") String accessToken);

    /** Marks the user's message {"messageId"} read. */
    @POST("api/message/readMessage")
    Observable<BaseResponse<Empty>> readMessage(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Deletes the user's message {"messageId"}. */
    @POST("api/message/deleteMessage")
    Observable<BaseResponse<Empty>> deleteMessage(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** A page {pageNo, pageSize} of the system notices, newest first. */
    @POST("api/notice/getSystemNoticeList")
    Observable<BaseResponse<SysMsg>> getSystemNoticeList(@Body RequestBody body);

    /** The user's problem feedback with the replies. */
    @POST("api/advice/getAdviceList")
    Observable<BaseResponse<ProblemFeedbackResponse>> getAdviceList(@Header("accessToken") String accessToken);

    /** Sends the problem feedback {"adviceContent"}. */
    @POST("api/advice/addAdvice")
    Observable<BaseResponse<Empty>> addAdvice(@Header("accessToken") String accessToken, @Body RequestBody body);
}
