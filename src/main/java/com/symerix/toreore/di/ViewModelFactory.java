/*
 * Holds one map from key to provider, filled once in the private constructor. create looks the
 * requested class up by modelClass.getName(), calls its provider and casts the result. INSTANCE is
 * the only object, and each Hilt_ activity base returns it as its default factory, so all
 * activities share the map.
 */
package com.symerix.toreore.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.symerix.toreore.data.respository.InitRepository;
import com.symerix.toreore.data.respository.MainRepository;
import com.symerix.toreore.data.respository.SettingRepository;
import com.symerix.toreore.viewmodel.MainViewModel_Factory;
import com.symerix.toreore.viewmodel.MainViewModel_HiltModules;
import com.symerix.toreore.viewmodel.SettingViewModel_Factory;
import com.symerix.toreore.viewmodel.SettingViewModel_HiltModules;
import com.symerix.toreore.viewmodel.SplashViewModel_Factory;
import com.symerix.toreore.viewmodel.SplashViewModel_HiltModules;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The view-model part of the Hilt component: each view model, under its HiltModules key, is built
 * by its generated factory from a repository on the APIs of InitNetworkModul.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
  public static final ViewModelFactory INSTANCE = new ViewModelFactory(new InitNetworkModul());

  private final Map<String, Provider<? extends ViewModel>> providers = new HashMap<>();

  private ViewModelFactory(InitNetworkModul module) {
    // Each lambda builds a new repository whenever it is invoked, and all three share the one
    // module passed in.
    providers.put(SplashViewModel_HiltModules.KeyModule.provide(), SplashViewModel_Factory.create(
        () -> new InitRepository(InitNetworkModul_InitApiFactory.initApi(module))));
    providers.put(MainViewModel_HiltModules.KeyModule.provide(), MainViewModel_Factory.create(
        () -> new MainRepository(InitNetworkModul_MainApiFactory.mainApi(module))));
    providers.put(SettingViewModel_HiltModules.KeyModule.provide(), SettingViewModel_Factory.create(
        () -> new SettingRepository(InitNetworkModul_SettingApiFactory.settingApi(module))));
  }

  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // A key must equal the class's getName() to match. An unregistered class gives a null
    // provider, and get on it throws NullPointerException; modelClass.cast checks the returned
    // type.
    return modelClass.cast(providers.get(modelClass.getName()).get());
  }
}
