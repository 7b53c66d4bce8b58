/*
 * Declares suspending Retrofit calls for settings: one reads the user's preferences, and one
 * updates push consent with the same form fields as MainApi.push.
 */
package com.symerix.toreore.api

import com.symerix.toreore.data.BaseResponse
import com.symerix.toreore.data.PreferencesResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT

interface SettingApi {
    @GET("/my/preferences")
    suspend fun myPreferences(
    ): BaseResponse<PreferencesResponse>

    /**
     * Callers that leave out type send 1, and Retrofit leaves out the brandName field when it is
     * null.
     */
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
