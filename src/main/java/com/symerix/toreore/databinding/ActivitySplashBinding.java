/*
 * Abstract binding for activity_splash holding ivSplash and the single bindable mVm, with setVm
 * left to ActivitySplashBindingImpl. Every inflate overload ends in inflateInternal with
 * R.layout.activity_splash. bind asks the mapper, which accepts only the root tag
 * "layout/activity_splash_0".
 */
package com.symerix.toreore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symerix.toreore.R;
import com.symerix.toreore.viewmodel.SplashViewModel;

/**
 * Binding for activity_splash, whose only view is the splash image (the root).
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSplash;

  /**
   * Read back by getVm; only setVm in the subclass writes it, so it is null until then.
   */
  @Bindable
  protected SplashViewModel mVm;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSplash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSplash = ivSplash;
  }

  public abstract void setVm(@Nullable SplashViewModel vm);

  @Nullable
  public SplashViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root unattached for the caller to
    // place.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper throws RuntimeException for an untagged view and IllegalArgumentException for any
    // other tag, so when it builds the binding, the cast sees only the splash Impl.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
