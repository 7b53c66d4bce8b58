/*
 * Declares a suspending Retrofit form-encoded PUT for push consent. It sends a type, the mobile
 * token, the device id, an agreement flag and the brand name as fields.
 */
package com.symerix.toreore.api

import com.symerix.toreore.data.BaseResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PUT

interface MainApi {
    @FormUrlEncoded
    @PUT("/my/preferences/push")
    suspend fun push(
        @Field("type") type: Int = 1,
        @Field("mobileToken") fcmToken: String,
        @Field("deviceId") deviceId: String,
        @Field("isAgree") isAgree: Int,
        @Field("brandName") brandName: String?
    ): BaseResponse<Any>

}
