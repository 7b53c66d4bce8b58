/*
 * Drives the splash screen: it fetches the Firebase messaging token on creation, and a caller then
 * passes a device id and that token to requestInit, which calls the init repository and spreads
 * its answer over several LiveData streams. A data result gives a session token, a splash image
 * URL and a landing URL. A status result and a thrown error each go to their own stream. The
 * screen itself sets splashEnd and isDismiss, which both start at false.
 */
package com.symerix.toreore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.symerix.toreore.data.BaseRepositoryResult
import com.symerix.toreore.data.ResponseResult
import com.symerix.toreore.data.respository.InitRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashViewModel @Inject constructor(
    private val initRepository: InitRepository
): ViewModel() {

    init {
        // The token task completes asynchronously, and a failed fetch still posts an empty string,
        // so fcmToken observers get a value either way.
        FirebaseMessaging.getInstance().token.addOnCompleteListener{task ->
            if(task.isSuccessful){
                _fcmToken.postValue(task.result)
            } else {
                _fcmToken.postValue("")
            }
        }
    }

    private val _responseResult = MutableLiveData<ResponseResult>()
    val responseResult: LiveData<ResponseResult> = _responseResult

    private val _throwable = MutableLiveData<Throwable>()
    val throwable: LiveData<Throwable> = _throwable

    private val _fcmToken = MutableLiveData<String>()
    val fcmToken :  LiveData<String> = _fcmToken


    private val _token = MutableLiveData<String>()
    val token : LiveData<String> = _token

    private val _splashImageUrl = MutableLiveData<String>()
    val splashImageUrl : LiveData<String> = _splashImageUrl

    private val _landingUrl = MutableLiveData<String>()
    val landingUrl : LiveData<String> = _landingUrl

    private val _isDismiss = MutableLiveData(false)
    val isDismiss : LiveData<Boolean> = _isDismiss

    private val _splashEnd = MutableLiveData(false)
    val splashEnd : LiveData<Boolean> = _splashEnd


    /**
     * Returns the launched coroutine's Job so the caller can wait for the request or cancel it;
     * the repository reports through the callback below.
     */
    fun requestInit(deviceId: String, fcmToken: String): Job {
        return viewModelScope.launch {
            initRepository.requestInit(deviceId, fcmToken){
                when(it){
                    is BaseRepositoryResult.Data -> {
                        // A null payload posts nothing, and each nested field is posted only when
                        // it and every parent are non-null, so a missing site leaves both URL
                        // streams unchanged.
                        it.data?.let { responseInit ->
                            responseInit.token?.let {token ->
                                _token.postValue(token)
                            }

                            responseInit.site?.let { site ->
                                site.brandInfo?.let { brandInfo ->
                                    brandInfo.splashImageUrl?.let { url ->
                                        _splashImageUrl.postValue(url)
                                    }
                                    brandInfo.landingUrl?.let { landing ->
                                        _landingUrl.postValue(landing)
                                    }
                                }
                            }
                        }
                    }
                    is BaseRepositoryResult.Result -> {
                        // Direct assignment takes effect at once and must run on the main thread,
                        // unlike postValue in the data branch.
                        _responseResult.value = it.result
                    }
                    is BaseRepositoryResult.Error -> {
                        _throwable.value = it.throwable
                    }
                    else -> {}
                }
            }
        }

    }


    fun setSplashEnd(){
        _splashEnd.postValue(true)
    }

    fun onClick(){
        _isDismiss.value = true
    }
}
