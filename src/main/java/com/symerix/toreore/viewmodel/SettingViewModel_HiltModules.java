/*
 * Registers SettingViewModel with Dagger by its fully qualified class name. BindsModule binds the
 * instance into a string-keyed ViewModel map, and KeyModule contributes that name to a string set.
 */
package com.symerix.toreore.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingViewModel_HiltModules {
  private SettingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.symerix.toreore.viewmodel.SettingViewModel")
    public abstract ViewModel binds(SettingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the BindsModule map key above.
      return "com.symerix.toreore.viewmodel.SettingViewModel";
    }
  }
}
