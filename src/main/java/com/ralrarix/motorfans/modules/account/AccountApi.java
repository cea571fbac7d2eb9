/*
 * Declares Retrofit endpoints for account sign-in and phone binding: password login, SMS code
 * request, code login, binding a phone to an account and merging a new phone onto a WeChat user.
 * Each call posts form-encoded fields and returns a Flowable of Result, with UserInfoEntity for
 * the logins and bindings and a String for the code request.
 */
package com.ralrarix.motorfans.modules.account;

import com.zenderen.android.http.Result;
import com.zenderen.android.util.Singleton;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import accountapi.AccountApiSingleton;

public interface AccountApi {

    /**
     * Static holder for the shared AccountApi kept in apiSingleton; callers reach the endpoints
     * through getApi and do not build their own instance.
     */
    class Manager {
        public static final Singleton<AccountApi> apiSingleton = new AccountApiSingleton();

        public static AccountApi getApi() {
            return apiSingleton.get();
        }
    }

    /**
     * 账号密码登录
     *
     * @param accountName 账号
     * @param pwd         密码
     */
    @FormUrlEncoded
    @POST("uic/account/loginNormal")
    Flowable<Result<UserInfoEntity>> loginViaAccountPwd(@Field("username") String accountName, @Field("password") String pwd);

    // 获取验证码
    @FormUrlEncoded
    @POST("uic/mobile/requestCode")
    Flowable<Result<String>> sendVerifyCode(@Field("mobile") String phone);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("uic/mobile/login")
    Flowable<Result<UserInfoEntity>> loginViaPhoneCode(@Field("mobile") String phone, @Field("code") String code);

    /**
     * 为账号绑定手机号
     */
    @FormUrlEncoded
    @POST("uic/mobile/setupMobile")
    Flowable<Result<UserInfoEntity>> bindPhoneToAccount(@Field("mobile") String phone, @Field("code") String code, @Field("uid") int uid);

    /**
     * 将新的手机号合成至微信的用户上
     */
    @FormUrlEncoded
    @POST("uic/mobile/thirdPartyNextMobile")
    Flowable<Result<UserInfoEntity>> bindPhoneToWxTmpAccount(@Field("mobile") String mobile, @Field("code") String code, @Field("uid") int uid, @Field("type") int type);
}
