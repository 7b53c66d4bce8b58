/*
 * Gson-mapped site section of the init response, holding optional brand info.
 */
package com.symerix.toreore.data

import com.google.gson.annotations.SerializedName

data class ResponseSite(
    @SerializedName("brandInfo")
    val brandInfo: ResponseBrandInfo?
)
