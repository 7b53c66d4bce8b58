/*
 * Adds token and User-Agent headers to every call made through the client built in ApiClient,
 * reading both from preferences on each request.
 */
package com.symerix.toreore.network

import com.symerix.toreore.CommonContext
import com.symerix.toreore.utils.PreferencesUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request().newBuilder()
            .header("token", getToken())
            .header("User-Agent", getUserAgent())
            .build()

        return chain.proceed(request)
    }

    private fun getToken() = PreferencesUtil.getPreferenceString(CommonContext.context, "TOKEN") ?: ""

    private fun getUserAgent() = PreferencesUtil.getPreferenceString(CommonContext.context, "USER_AGENT") ?: ""
}
