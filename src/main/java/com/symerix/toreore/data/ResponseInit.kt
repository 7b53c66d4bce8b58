/*
 * Gson-mapped init response carrying a token, an integer push flag and nested site data.
 */
package com.symerix.toreore.data

import com.google.gson.annotations.SerializedName

data class ResponseInit(
    @SerializedName("token")
    val token: String?,
    @SerializedName("enablePush")
    val enablePush: Int,
    @SerializedName("site")
    val site: ResponseSite?
)
