package com.symerix.toreore.activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.symerix.toreore.di.ViewModelFactory;

/**
 * Base that Hilt generates for the @AndroidEntryPoint SettingActivity: its view models come from the
 * app's component.
 */
public abstract class Hilt_SettingActivity extends AppCompatActivity {
  /**
   * View models here are built by the app-wide factory, which must hold a provider for each class
   * requested.
   */
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactory.INSTANCE;
  }
}
