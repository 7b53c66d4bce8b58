/*
 * Sends a push registration through MainApi and reports through the callback rather than a return
 * value, choosing between success, a non-success result and a caught Exception. No callback fires
 * when the response has no result.
 */
package com.symerix.toreore.data.respository

import com.symerix.toreore.api.MainApi
import com.symerix.toreore.data.BaseRepositoryResult
import com.symerix.toreore.data.ResponseResult
import javax.inject.Inject

class MainRepository @Inject constructor(private val mainApi: MainApi) {
    suspend fun push(
        fcmToken: String, deviceId: String, isAgree: Int,
        brandName: String?,
        callback: (BaseRepositoryResult<ResponseResult?>) -> Unit
    ) {
        try {
            // The API's first parameter keeps its default value
            val dataResult = mainApi.push(
                fcmToken = fcmToken,
                deviceId = deviceId,
                isAgree = isAgree,
                brandName = brandName
            )

            dataResult.result?.let {
                if (it.code == 1) {
                    // Success passes the result object itself rather than a data payload, so the
                    // caller's value holds code 1.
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
