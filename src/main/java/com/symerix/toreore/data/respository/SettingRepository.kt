/*
 * Offers two settings calls, one reading preferences and one sending a push registration, and both
 * map the response the same way: code 1 gives Data, any other code gives Result, and an Exception
 * gives Error. A response with a null result triggers no callback, so a caller cannot assume a
 * reply will arrive.
 */
package com.symerix.toreore.data.respository

import com.symerix.toreore.api.SettingApi
import com.symerix.toreore.data.BaseRepositoryResult
import com.symerix.toreore.data.PreferencesResponse
import com.symerix.toreore.data.ResponseResult
import javax.inject.Inject

class SettingRepository @Inject constructor(
    private val settingService: SettingApi
) {

    suspend fun myPreferences(
        callback: (BaseRepositoryResult<PreferencesResponse?>) -> Unit
    ) {
        try {
            val dataResult = settingService.myPreferences()
            dataResult.result?.let {
                if (it.code == 1) {
                    // Preferences success carries the response's data, which is nullable even when
                    // the code is 1.
                    callback(BaseRepositoryResult.Data(dataResult.data))
                } else {
                    callback(BaseRepositoryResult.Result(it))
                }
            }
        } catch (e: Exception) {
            callback(BaseRepositoryResult.Error(e))
        }
    }

    suspend fun push(
        fcmToken: String, deviceId: String, isAgree: Int,
        brandName: String?,
        callback: (BaseRepositoryResult<ResponseResult?>) -> Unit
    ) {
        try {
            // The API's first parameter keeps its default value
            val dataResult = settingService.push(
                fcmToken = fcmToken,
                deviceId = deviceId,
                isAgree = isAgree,
                brandName = brandName
            )
            dataResult.result?.let {
                if (it.code == 1) {
                    // Unlike the preferences call, success here returns the result object and not
                    // a data field.
                    callback(BaseRepositoryResult.Data(dataResult.result))
                } else {
                    callback(BaseRepositoryResult.Result(it))
                }
            }
        } catch (e: Exception) {
            callback(BaseRepositoryResult.Error(e))
        }
    }

}
