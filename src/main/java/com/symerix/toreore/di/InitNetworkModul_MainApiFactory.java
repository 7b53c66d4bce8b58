/*
 * Wraps an InitNetworkModul instance as a Dagger Factory for MainApi. get delegates to the static
 * mainApi, which calls the module's mainApi on every call and throws if it returns null.
 */
package com.symerix.toreore.di;

import com.symerix.toreore.api.MainApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InitNetworkModul_MainApiFactory implements Factory<MainApi> {
  private final InitNetworkModul module;

  public InitNetworkModul_MainApiFactory(InitNetworkModul module) {
    this.module = module;
  }

  @Override
  public MainApi get() {
    return mainApi(module);
  }

  public static InitNetworkModul_MainApiFactory create(InitNetworkModul module) {
    return new InitNetworkModul_MainApiFactory(module);
  }

  public static MainApi mainApi(InitNetworkModul instance) {
    return Preconditions.checkNotNullFromProvides(instance.mainApi());
  }
}
