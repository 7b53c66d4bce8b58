/*
 * Backs the settings screen: it loads the user's preferences and sends the push-consent choice
 * through SettingRepository, publishing outcomes as LiveData. Both calls set isLoading to true
 * before the request and back to false in each of the three callback branches, so a loading
 * indicator clears on data, result or error alike. myPreferences turns isAgreePush into the
 * enablePush flag. push forwards fcmToken, deviceId and brandName, which callers set beforehand,
 * and posts the returned response to data.
 */
package com.symerix.toreore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.symerix.toreore.data.BaseRepositoryResult
import com.symerix.toreore.data.ResponseResult
import com.symerix.toreore.data.respository.SettingRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class SettingViewModel @Inject constructor(
    private val settingRepository: SettingRepository
): ViewModel() {

    private val _responseResult = MutableLiveData<ResponseResult>()
    val responseResult: LiveData<ResponseResult> = _responseResult
    private val _throwable = MutableLiveData<Throwable>()
    val throwable: LiveData<Throwable> = _throwable
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    var fcmToken = ""
    var deviceId = ""

    private val _data = MutableLiveData<ResponseResult>()
    val data: LiveData<ResponseResult> = _data

    /**
     * Starts as false.
     */
    val isUpdate = MutableLiveData(false)
    val enablePush = MutableLiveData<Boolean>()

    fun myPreferences() = viewModelScope.launch {
        _isLoading.postValue(true)
        settingRepository.myPreferences { result ->
            when(result) {
                is BaseRepositoryResult.Data -> {
                    result.data?.let {
                        // Only a value of exactly 1 counts as enabled, so 0 or any other number
                        // gives false.
                        enablePush.postValue(it.isAgreePush == 1)
                    }
                    _isLoading.postValue(false)
                }
                is BaseRepositoryResult.Result -> {
                    _responseResult.postValue(result.result)
                    _isLoading.postValue(false)
                }
                is BaseRepositoryResult.Error -> {
                    _throwable.postValue(result.throwable)
                    _isLoading.postValue(false)
                }
            }
        }
    }

    fun push(isAgree: Int) = viewModelScope.launch {
        _isLoading.postValue(true)
        settingRepository.push(fcmToken, deviceId, isAgree, brandName) { result ->
            when(result) {
                is BaseRepositoryResult.Data -> {
                    // A null payload posts nothing to data, but isLoading is still cleared below.
                    result.data?.let {
                        _data.postValue(it)
                    }
                    _isLoading.postValue(false)
                }
                is BaseRepositoryResult.Result -> {
                    _responseResult.postValue(result.result)
                    _isLoading.postValue(false)
                }
                is BaseRepositoryResult.Error -> {
                    _throwable.postValue(result.throwable)
                    _isLoading.postValue(false)
                }
            }
        }
    }

    /**
     * push reads this when it is called; a null value is passed to the repository as null.
     */
    var brandName: String? = null

}
