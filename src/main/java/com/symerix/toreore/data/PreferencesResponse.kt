package com.symerix.toreore.data

import com.google.gson.annotations.SerializedName

/**
 * 通知許諾レスポンス
 */
data class PreferencesResponse(
    @SerializedName("isAgreeSms")
    val isAgreeSms: Int = 0,
    @SerializedName("isAgreeEmail")
    val isAgreeEmail: Int = 0,
    @SerializedName("isAgreePush")
    val isAgreePush: Int = 0
)
