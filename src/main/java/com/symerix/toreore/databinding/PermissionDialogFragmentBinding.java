/*
 * Holds typed references to the views of the permission_dialog_fragment layout and the
 * SplashViewModel variable bound to it, along with static entry points that inflate or bind that
 * layout. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Those overloads
 * hand the layout id to ViewDataBinding's inflateInternal or bind and cast the result to this
 * type. The view fields are final and set once in the constructor; after that only mVm changes,
 * through the abstract setVm that a concrete subclass supplies.
 */
package com.symerix.toreore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symerix.toreore.R;
import com.symerix.toreore.viewmodel.SplashViewModel;

public abstract class PermissionDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAlarm;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivStorage;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvAlarm;

  @NonNull
  public final AppCompatTextView tvAlarmGuide;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCameraGuide;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDeviceGuide;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationGuide;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvStorageGuide;

  @Bindable
  protected SplashViewModel mVm;

  /**
   * The view arguments arrive in a fixed order that subclasses must follow when they pull views
   * out of the mapped layout. _localFieldCount tells ViewDataBinding how many observable fields to
   * track.
   */
  protected PermissionDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAlarm, ImageView ivCamera, ImageView ivDevice, ImageView ivLocation,
      ImageView ivStorage, View line, TextView title, AppCompatTextView tvAlarm,
      AppCompatTextView tvAlarmGuide, TextView tvCamera, TextView tvCameraGuide, TextView tvConfirm,
      TextView tvDevice, TextView tvDeviceGuide, TextView tvLocation, TextView tvLocationGuide,
      TextView tvPermission, TextView tvStorage, TextView tvStorageGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlarm = ivAlarm;
    this.ivCamera = ivCamera;
    this.ivDevice = ivDevice;
    this.ivLocation = ivLocation;
    this.ivStorage = ivStorage;
    this.line = line;
    this.title = title;
    this.tvAlarm = tvAlarm;
    this.tvAlarmGuide = tvAlarmGuide;
    this.tvCamera = tvCamera;
    this.tvCameraGuide = tvCameraGuide;
    this.tvConfirm = tvConfirm;
    this.tvDevice = tvDevice;
    this.tvDeviceGuide = tvDeviceGuide;
    this.tvLocation = tvLocation;
    this.tvLocationGuide = tvLocationGuide;
    this.tvPermission = tvPermission;
    this.tvStorage = tvStorage;
    this.tvStorageGuide = tvStorageGuide;
  }

  /**
   * Subclasses store the value in mVm and schedule a rebind; getVm returns null until this has
   * been called.
   */
  public abstract void setVm(@Nullable SplashViewModel vm);

  @Nullable
  public SplashViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated view is added to root. With it false, root only supplies
   * layout parameters for the new view.
   */
  @NonNull
  public static PermissionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding created for it, so the
    // cast type must match that layout.
    return ViewDataBinding.<PermissionDialogFragmentBinding>inflateInternal(inflater, R.layout.permission_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PermissionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the view is not attached, and the root element gets no
    // layout parameters from a parent.
    return ViewDataBinding.<PermissionDialogFragmentBinding>inflateInternal(inflater, R.layout.permission_dialog_fragment, null, false, component);
  }

  public static PermissionDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated permission_dialog_fragment layout, or the result
    // cannot be this binding type.
    return (PermissionDialogFragmentBinding)bind(component, view, R.layout.permission_dialog_fragment);
  }
}
