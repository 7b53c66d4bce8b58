/*
 * Dagger module for the singleton component whose providers carry no scope annotation, so Dagger
 * calls them anew for each request instead of keeping one instance. ViewModelFactory builds one
 * module object for its repository lambdas.
 */
package com.symerix.toreore.di

import com.symerix.toreore.api.InitApi
import com.symerix.toreore.api.MainApi
import com.symerix.toreore.api.SettingApi
import com.symerix.toreore.network.ApiClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides the three Retrofit APIs, all built on the one ticket client.
 */
@Module
@InstallIn(SingletonComponent::class)
class InitNetworkModul {
    @Provides
    fun initApi(): InitApi = ApiClient.ticketClient.create(InitApi::class.java)

    @Provides
    fun mainApi(): MainApi = ApiClient.ticketClient.create(MainApi::class.java)

    @Provides
    fun settingApi(): SettingApi = ApiClient.ticketClient.create(SettingApi::class.java)
}
