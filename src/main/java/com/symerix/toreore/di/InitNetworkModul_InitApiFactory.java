/*
 * Wraps an InitNetworkModul instance as a Dagger Factory for InitApi. get delegates to the static
 * initApi, which calls the module's initApi on every call and throws if it returns null.
 */
package com.symerix.toreore.di;

import com.symerix.toreore.api.InitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InitNetworkModul_InitApiFactory implements Factory<InitApi> {
  private final InitNetworkModul module;

  public InitNetworkModul_InitApiFactory(InitNetworkModul module) {
    this.module = module;
  }

  @Override
  public InitApi get() {
    return initApi(module);
  }

  public static InitNetworkModul_InitApiFactory create(InitNetworkModul module) {
    return new InitNetworkModul_InitApiFactory(module);
  }

  public static InitApi initApi(InitNetworkModul instance) {
    return Preconditions.checkNotNullFromProvides(instance.initApi());
  }
}
