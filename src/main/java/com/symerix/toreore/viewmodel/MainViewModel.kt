/*
 * Holds main-screen state as LiveData and sends the user's push-consent choice through
 * MainRepository. Callers set fcmToken, deviceId and brandName before calling push, which passes
 * them to the repository. setLandingUrl, setPushEnable and setReview only store values for
 * observers. The repository callback is split three ways: a message goes to pushMessage, a result
 * to responseResult, and a throwable to throwable.
 */
package com.symerix.toreore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.symerix.toreore.data.BaseRepositoryResult
import com.symerix.toreore.data.ResponseResult
import com.symerix.toreore.data.respository.MainRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val mainRepository: MainRepository
): ViewModel() {

    var brandName: String? = null

    var fcmToken = ""
    var deviceId = ""

    private val _responseResult = MutableLiveData<ResponseResult>()
    val responseResult: LiveData<ResponseResult> = _responseResult
    private val _throwable = MutableLiveData<Throwable>()
    val throwable: LiveData<Throwable> = _throwable

    /**
     * Public and mutable, so views can toggle it directly; it starts as false.
     */
    val isSwipeEnabled = MutableLiveData(false)
    private val _landingUrl = MutableLiveData<String>()
    val landingUrl: LiveData<String> = _landingUrl
    private val _isPushEnalbe = MutableLiveData<Int>()
    val isPushEnable: LiveData<Int> = _isPushEnalbe
    private val _isReview = MutableLiveData<Boolean>()
    val isReview: LiveData<Boolean> = _isReview

    private val _pushMessage = MutableLiveData<String>()
    val pushMessage: LiveData<String> = _pushMessage

    fun setLandingUrl(url: String) {
        _landingUrl.value = url
    }

    fun setPushEnable(isPush: Int) {
        _isPushEnalbe.value = isPush
    }

    fun setReview(isReview: Boolean) {
        _isReview.value = isReview
    }

    /**
     * Runs in viewModelScope, so the request is tied to the ViewModel's lifetime. isPushEnable is
     * set to isAgree in the Result and Error branches, and in the Data branch when data is
     * non-null, so observers see the requested value even after a failure.
     */
    fun push(isAgree: Int) = viewModelScope.launch {
        mainRepository.push(fcmToken, deviceId, isAgree, brandName) { result ->
            when (result) {
                is BaseRepositoryResult.Data -> {
                    // When data is null, neither pushMessage nor isPushEnable changes.
                    result.data?.let {
                        if (it.message != null) {
                            _pushMessage.postValue(it.message!!)
                        }
                        _isPushEnalbe.value = isAgree
                    }
                }
                is BaseRepositoryResult.Result -> {
                    _responseResult.postValue(result.result)
                    _isPushEnalbe.value = isAgree
                }
                is BaseRepositoryResult.Error -> {
                    _throwable.postValue(result.throwable)
                    _isPushEnalbe.value = isAgree
                }
            }
        }
    }

}
