package com.symerix.toreore.data

import com.google.gson.annotations.SerializedName

/**
 * API共通レスポンス
 */
data class BaseResponse<T>(
    @SerializedName("result")
    var result: ResponseResult? = null,
    @SerializedName("data")
    var data: T? = null
)
