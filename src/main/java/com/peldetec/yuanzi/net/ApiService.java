package com.peldetec.yuanzi.net;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.GetInviteCode;
import com.peldetec.yuanzi.Bean.AuthAppInfo;
import com.peldetec.yuanzi.Bean.AuthCode;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;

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
}
