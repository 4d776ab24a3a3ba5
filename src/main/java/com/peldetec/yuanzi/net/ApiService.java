package com.peldetec.yuanzi.net;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.GetInviteCode;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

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
}
