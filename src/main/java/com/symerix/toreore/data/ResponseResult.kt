package com.symerix.toreore.data

import com.google.gson.annotations.SerializedName

/**
 * APIの結果
 */
data class ResponseResult(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("action")
    var action: String? = null
)
