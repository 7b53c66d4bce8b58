/*
 * Builds SplashViewModel for Dagger. Each get() call asks the stored provider for an
 * InitRepository and hands it to newInstance, which constructs a fresh view model.
 */
package com.symerix.toreore.viewmodel;

import com.symerix.toreore.data.respository.InitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<InitRepository> initRepositoryProvider;

  public SplashViewModel_Factory(Provider<InitRepository> initRepositoryProvider) {
    this.initRepositoryProvider = initRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(initRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<InitRepository> initRepositoryProvider) {
    return new SplashViewModel_Factory(initRepositoryProvider);
  }

  /**
   * Skips the provider entirely when a repository is already at hand.
   */
  public static SplashViewModel newInstance(InitRepository initRepository) {
    return new SplashViewModel(initRepository);
  }
}
