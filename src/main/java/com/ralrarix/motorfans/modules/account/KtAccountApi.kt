/*
 * Declares a Retrofit endpoint that posts a mobile number as the form field "mobile" to request a
 * verification code, and exposes an instance built by RetrofitClient behind a Singleton wrapper.
 */
package com.ralrarix.motorfans.modules.account

import com.zenderen.android.http.Result
import com.zenderen.android.http.RetrofitClient
import com.zenderen.android.util.Singleton
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface KtAccountApi {

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("uic/mobile/requestCode")
    fun sendVerifyCode(@Field("mobile") phone : String): Flowable<Result<String?>>

    companion object {

        private val apiSingleton = object : Singleton<KtAccountApi>() {
            override fun create(): KtAccountApi {
                return RetrofitClient.createApi(KtAccountApi::class.java)
            }
        }

        // Callers should use this getter, which delegates to apiSingleton.get() rather than
        // building a new client itself.
        val api: KtAccountApi
            get() = apiSingleton.get()
    }
}
