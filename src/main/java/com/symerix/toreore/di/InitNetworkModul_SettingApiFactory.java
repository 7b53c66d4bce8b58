/*
 * Wraps an InitNetworkModul instance as a Dagger Factory for SettingApi. get delegates to the
 * static settingApi, which calls the module's settingApi on every call. checkNotNullFromProvides
 * throws if that returns null.
 */
package com.symerix.toreore.di;

import com.symerix.toreore.api.SettingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InitNetworkModul_SettingApiFactory implements Factory<SettingApi> {
  private final InitNetworkModul module;

  public InitNetworkModul_SettingApiFactory(InitNetworkModul module) {
    this.module = module;
  }

  @Override
  public SettingApi get() {
    return settingApi(module);
  }

  public static InitNetworkModul_SettingApiFactory create(InitNetworkModul module) {
    return new InitNetworkModul_SettingApiFactory(module);
  }

  public static SettingApi settingApi(InitNetworkModul instance) {
    return Preconditions.checkNotNullFromProvides(instance.settingApi());
  }
}
