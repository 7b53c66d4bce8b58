/*
 * Concrete splash binding with three dirty bits. setVm and LiveData callbacks set bits and request
 * a rebind. executeBindings swaps the mask for 0, re-reads splashImageUrl, re-registers its
 * observer and hands the current value to createBitmap. Every mask test is against 0x7, so any
 * pending bit reruns the whole pass.
 */
package com.symerix.toreore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Passes vm.splashImageUrl to the imageUrl adapter whenever the LiveData changes.
 */
public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; the root image view is the only mapped slot.
        sViewsWithIds = null;
    }
    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivitySplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: 0 is vm.splashImageUrl. The image view is the root, slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[0]
            );
        // Clears the binding tag after mapping; setRootTag then keeps this binding on the root
        // view.
        this.ivSplash.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Any id other than BR.vm returns false, including BR.ma, which this layout does not use.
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.symerix.toreore.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmSplashImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSplashImageUrl(androidx.lifecycle.LiveData<java.lang.String> VmSplashImageUrl, int fieldId) {
        // Only BR._all marks 0x1; other ids leave the mask unchanged and return false.
        if (fieldId == com.symerix.toreore.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under one lock so a bit set during the pass survives into the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flags: 0x1 vm.splashImageUrl, 0x2 vm, 0x4 invalidateAll.
        androidx.lifecycle.LiveData<java.lang.String> vmSplashImageUrl = null;
        java.lang.String vmSplashImageUrlGetValue = null;
        com.symerix.toreore.viewmodel.SplashViewModel vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {
                if (vm != null) {
                    // read vm.splashImageUrl
                    vmSplashImageUrl = vm.getSplashImageUrl();
                }
                // With a null vm this registers null, which drops any observer on an earlier view
                // model's LiveData.
                updateLiveDataRegistration(0, vmSplashImageUrl);
                if (vmSplashImageUrl != null) {
                    vmSplashImageUrlGetValue = vmSplashImageUrl.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: setVm(null) sets 0x2 and createBitmap receives null; null also arrives when
            // the LiveData holds no value yet.
            com.symerix.toreore.adapter.DataBindingAdapter.createBitmap(this.ivSplash, vmSplashImageUrlGetValue);
        }
    }
}
