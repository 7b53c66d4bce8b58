/*
 * Declares a suspending Retrofit GET to /init that sends the device id and mobile token as query
 * parameters.
 */
package com.symerix.toreore.api

import com.symerix.toreore.data.BaseResponse
import com.symerix.toreore.data.ResponseInit

import retrofit2.http.GET
import retrofit2.http.Query

interface InitApi {
    @GET("/init")
    suspend fun init(
        @Query("deviceId") deviceId: String?,
        @Query("mobileToken") mobileToken: String
    ): BaseResponse<ResponseInit>
}
