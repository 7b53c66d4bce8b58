/*
 * Runs the init request with a device id and mobile token and reports through the callback: code 1
 * yields the response data, any other code yields the result, and an Exception yields Error.
 */
package com.symerix.toreore.data.respository

import com.symerix.toreore.api.InitApi
import com.symerix.toreore.data.BaseRepositoryResult
import com.symerix.toreore.data.ResponseInit
import javax.inject.Inject

class InitRepository @Inject constructor(
    private val initApi: InitApi
) {
    suspend fun requestInit(
        deviceId: String,
        mobileToken: String,
        callBack: (BaseRepositoryResult<ResponseInit?>) -> Unit,
    ) {
        try {
            val dataResult = initApi.init(deviceId, mobileToken)
            // When the response carries no result, no branch runs and the callback is never
            // invoked.
            dataResult.let { responseInit ->
                responseInit.result?.let {
                    if (it.code == 1) {
                        callBack(BaseRepositoryResult.Data(responseInit.data))
                    } else {
                        callBack(BaseRepositoryResult.Result(it))
                    }
                }
            }
        } catch (e: Exception) {
            callBack(BaseRepositoryResult.Error(e))
        }
    }
}
