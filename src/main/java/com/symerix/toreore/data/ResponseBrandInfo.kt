/*
 * Gson-mapped brand settings holding a landing URL and a splash image URL, both nullable.
 */
package com.symerix.toreore.data

import com.google.gson.annotations.SerializedName

data class ResponseBrandInfo(
    @SerializedName("landingUrl")
    val landingUrl: String?,
    @SerializedName("splashImageUrl")
    val splashImageUrl: String?
)
