package com.symerix.toreore.viewmodel;

import com.symerix.toreore.data.respository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for MainViewModel, depending on MainRepository alone.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Keeps the provider rather than a repository, so every get() asks the provider again.
   */
  private final Provider<MainRepository> mainRepositoryProvider;

  public MainViewModel_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Each get() pulls an MainRepository from the provider and returns a new MainViewModel.
    return newInstance(mainRepositoryProvider.get());
  }

  /**
   * Only wraps the provider. No repository is fetched until get() is called.
   */
  public static MainViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider) {
    return new MainViewModel_Factory(mainRepositoryProvider);
  }

  /**
   * Lets callers build the view model from a repository they already hold, with no provider
   * involved.
   */
  public static MainViewModel newInstance(MainRepository mainRepository) {
    return new MainViewModel(mainRepository);
  }
}
