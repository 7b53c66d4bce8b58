/*
 * Connects the permission dialog views to the base class fields, fills the dialog texts from
 * string resources parsed as HTML, and sends taps on tvConfirm to the view model's onClick. Shared
 * state is mDirtyFlags, guarded by synchronized(this). invalidateAll sets bit 0x2, setVm ORs in
 * bit 0x1, and each schedules a rebind. executeBindings later takes and clears the flags, and only
 * bit 0x2 updates views. So texts and the click listener are applied on the pass after
 * construction or invalidateAll, while the view model is read only when a click arrives.
 */
package com.symerix.toreore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symerix.toreore.R;

/**
 * The Listener interface lets the click callback built in the constructor call back into
 * _internalCallbackOnClick.
 */
public class PermissionDialogFragmentBindingImpl extends PermissionDialogFragmentBinding implements com.symerix.toreore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 9 to 19 of the bindings array. sIncludes is null, so
        // mapBindings looks for no included layouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivDevice, 9);
        sViewsWithIds.put(R.id.tvDeviceGuide, 10);
        sViewsWithIds.put(R.id.ivLocation, 11);
        sViewsWithIds.put(R.id.tvLocationGuide, 12);
        sViewsWithIds.put(R.id.ivStorage, 13);
        sViewsWithIds.put(R.id.tvStorageGuide, 14);
        sViewsWithIds.put(R.id.ivCamera, 15);
        sViewsWithIds.put(R.id.tvCameraGuide, 16);
        sViewsWithIds.put(R.id.ivAlarm, 17);
        sViewsWithIds.put(R.id.tvAlarmGuide, 18);
        sViewsWithIds.put(R.id.line, 19);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public PermissionDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 20-slot array: slots 9 to 19 from the id map above, and slots 0 to 8
        // from views the layout marks with binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PermissionDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the base constructor's parameters: for example bindings[17]
        // becomes ivAlarm and bindings[8] becomes tvConfirm.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to find these views are cleared once they have been mapped.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.tvAlarm.setTag(null);
        this.tvCamera.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvDevice.setTag(null);
        this.tvLocation.setTag(null);
        this.tvPermission.setTag(null);
        this.tvStorage.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.symerix.toreore.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops any pending 0x1 bit, which changes nothing
                // because executeBindings does not test it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id but vm returns false so callers know it was not taken.
        if (com.symerix.toreore.BR.vm == variableId) {
            setVm((com.symerix.toreore.viewmodel.SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.symerix.toreore.viewmodel.SplashViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id as setVariable so observers of the vm property are told.
        notifyPropertyChanged(com.symerix.toreore.BR.vm);
        super.requestRebind();
    }

    /**
     * Returns false because the local field count passed to the base constructor is 0, so no
     * observable field is ever registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setVm call made during binding sets the
        // flags again and requests another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.symerix.toreore.viewmodel.SplashViewModel vm = mVm;
        // After construction dirtyFlags is 0x2 and every view below is set. After only setVm it is
        // 0x1, and 0x1 & 0x2 is 0, so no view is touched.
        if ((dirtyFlags & 0x2L) != 0) {
            // permission_title is formatted with app_name as its argument, then fromHtml in
            // compact mode turns any markup in the string into styled text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, androidx.core.text.HtmlCompat.fromHtml(title.getResources().getString(R.string.permission_title, title.getResources().getString(R.string.app_name)), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlarm, androidx.core.text.HtmlCompat.fromHtml(tvAlarm.getResources().getString(R.string.permission_alarm), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCamera, androidx.core.text.HtmlCompat.fromHtml(tvCamera.getResources().getString(R.string.permission_camera), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
            // The listener does not depend on the view model, so it is attached once in this
            // branch.
            this.tvConfirm.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevice, androidx.core.text.HtmlCompat.fromHtml(tvDevice.getResources().getString(R.string.permission_device), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, androidx.core.text.HtmlCompat.fromHtml(tvLocation.getResources().getString(R.string.permission_location), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
            // app_name is supplied twice as format arguments to permission_guide.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPermission, androidx.core.text.HtmlCompat.fromHtml(tvPermission.getResources().getString(R.string.permission_guide, tvPermission.getResources().getString(R.string.app_name), tvPermission.getResources().getString(R.string.app_name)), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStorage, androidx.core.text.HtmlCompat.fromHtml(tvStorage.getResources().getString(R.string.permission_storage), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.symerix.toreore.viewmodel.SplashViewModel vm = mVm;
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        // The flag is true when vm is non-null; with no view model set, a tap does nothing.
        if (vmJavaLangObjectNull) {
            vm.onClick();
        }
    }
}
