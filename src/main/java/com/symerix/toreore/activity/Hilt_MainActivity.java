package com.symerix.toreore.activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.symerix.toreore.di.ViewModelFactory;

/**
 * Base that Hilt generates for the @AndroidEntryPoint MainActivity: its view models come from the
 * app's component.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity {
  /**
   * Every view model of this activity comes from the one shared factory, so that factory must
   * register its class.
   */
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactory.INSTANCE;
  }
}
