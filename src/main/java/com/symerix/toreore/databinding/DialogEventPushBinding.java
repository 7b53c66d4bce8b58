/*
 * Abstract binding for dialog_event_push holding the agree and decline text views and the bindable
 * mVm, the same view model type that ActivityMainBinding takes. Every inflate overload ends in
 * inflateInternal with R.layout.dialog_event_push. bind yields a binding only for a root tagged
 * "layout/dialog_event_push_0".
 */
package com.symerix.toreore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symerix.toreore.R;
import com.symerix.toreore.viewmodel.MainViewModel;

/**
 * Binding for the push-consent dialog; its two buttons send the answer to the view model.
 */
public abstract class DialogEventPushBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDecline;

  /**
   * Written only through the subclass's setVm; click handling reads it at click time.
   */
  @Bindable
  protected MainViewModel mVm;

  /**
   * DialogEventPushBindingImpl passes 0 for _localFieldCount, as it observes no LiveData.
   */
  protected DialogEventPushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAgree, TextView tvDecline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvDecline = tvDecline;
  }

  public abstract void setVm(@Nullable MainViewModel vm);

  @Nullable
  public MainViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DialogEventPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEventPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEventPushBinding>inflateInternal(inflater, R.layout.dialog_event_push, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEventPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEventPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller decides where the returned
    // root goes.
    return ViewDataBinding.<DialogEventPushBinding>inflateInternal(inflater, R.layout.dialog_event_push, null, false, component);
  }

  public static DialogEventPushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEventPushBinding bind(@NonNull View view, @Nullable Object component) {
    // A wrong tag makes the mapper throw IllegalArgumentException and a missing one
    // RuntimeException, so when the mapper builds the binding the cast only sees
    // DialogEventPushBindingImpl.
    return (DialogEventPushBinding)bind(component, view, R.layout.dialog_event_push);
  }
}
