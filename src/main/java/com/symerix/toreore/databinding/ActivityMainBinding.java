/*
 * Abstract binding for activity_main that holds the four views found during mapping and the two
 * bindable variables mMa and mVm, whose setters ActivityMainBindingImpl provides. Every inflate
 * overload ends in inflateInternal with R.layout.activity_main. bind goes through
 * ViewDataBinding.bind, which consults the registered mapper for that layout id.
 */
package com.symerix.toreore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symerix.toreore.R;
import com.symerix.toreore.activity.MainActivity;
import com.symerix.toreore.viewmodel.MainViewModel;

/**
 * Binding for activity_main: header bar, pull-to-refresh wrapper and the web view.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final WebView webView;

  /**
   * Written only by setMa in the subclass; getMa just reads it back, so it stays null until setMa
   * runs.
   */
  @Bindable
  protected MainActivity mMa;

  @Bindable
  protected MainViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks;
   * ActivityMainBindingImpl passes 2.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout headerView, SwipeRefreshLayout swipeRefresh, TextView tvHeaderTitle,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.swipeRefresh = swipeRefresh;
    this.tvHeaderTitle = tvHeaderTitle;
    this.webView = webView;
  }

  public abstract void setMa(@Nullable MainActivity ma);

  @Nullable
  public MainActivity getMa() {
    return mMa;
  }

  public abstract void setVm(@Nullable MainViewModel vm);

  @Nullable
  public MainViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root is returned unattached and no
    // parent's layout params are applied.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // When the mapper builds the binding, only a root tagged "layout/activity_main_0" produces
    // one; any other tag throws in the mapper before this cast.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
