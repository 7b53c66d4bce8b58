/*
 * Registers MainViewModel with Dagger under its fully qualified class name. BindsModule puts the
 * instance into a string-keyed ViewModel map, and KeyModule adds the same name to a string set.
 */
package com.symerix.toreore.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.symerix.toreore.viewmodel.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the BindsModule map key above.
      return "com.symerix.toreore.viewmodel.MainViewModel";
    }
  }
}
