/*
 * Builds one shared Retrofit instance for the ticket API on the first read of ticketClient. It
 * uses a lenient Gson converter and an OkHttp client that adds headers to every request.
 */
package com.symerix.toreore.network

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    companion object {
        private val ticketRetrofit: Retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(HttpDefine.getHost())
                .client(okHttpClient())
                .addConverterFactory(gsonFactory())
                .build()
        }

        val ticketClient: Retrofit
            get() = ticketRetrofit

        private fun gsonFactory(): GsonConverterFactory =
            GsonConverterFactory.create(GsonBuilder().setLenient().create())

        private fun okHttpClient(): OkHttpClient =
            OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor())
                .build()
    }
}
