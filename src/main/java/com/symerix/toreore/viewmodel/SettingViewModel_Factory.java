/*
 * Builds SettingViewModel for Dagger. Each get() call pulls a SettingRepository from the stored
 * provider and passes it to newInstance, which constructs a new view model every time.
 */
package com.symerix.toreore.viewmodel;

import com.symerix.toreore.data.respository.SettingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  public SettingViewModel_Factory(Provider<SettingRepository> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  @Override
  public SettingViewModel get() {
    // The repository is fetched on each call, not cached when the factory is constructed.
    return newInstance(settingRepositoryProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider<SettingRepository> settingRepositoryProvider) {
    return new SettingViewModel_Factory(settingRepositoryProvider);
  }

  public static SettingViewModel newInstance(SettingRepository settingRepository) {
    return new SettingViewModel(settingRepository);
  }
}
