/*
 * Concrete binding for activity_main that keeps a bit mask of pending changes and applies them in
 * executeBindings. Setters and LiveData change callbacks only set bits and request a rebind.
 * executeBindings swaps the mask for 0 under the lock and re-reads only the view model properties
 * whose bits are set. It then re-registers their LiveData observers and calls the
 * DataBindingAdapter methods for the affected views.
 */
package com.symerix.toreore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symerix.toreore.R;

/**
 * Loads vm.landingUrl into the web view and drives the swipe-refresh enable flag and its
 * ma.reloadUrl() listener.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id rather than by binding tag get the slots after 0 to 2: headerView 3,
        // tvHeaderTitle 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 3);
        sViewsWithIds.put(R.id.tvHeaderTitle, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Refresh listener; reads ma when invoked, so it never needs rebinding.
    @NonNull
    private final kotlin.jvm.functions.Function0<kotlin.Unit> mCallback1 = new kotlin.jvm.functions.Function0<kotlin.Unit>() {
        @Override
        public kotlin.Unit invoke() {
            com.symerix.toreore.activity.MainActivity ma = mMa;
            if ((ma) != (null)) {
                ma.reloadUrl();
            }
            return kotlin.Unit.INSTANCE;
        }
    };
    /**
     * Starts with every bit set so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array: the root at 0, the tagged swipeRefresh and webView at
        // 1 and 2, and the id-matched views at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is vm.isSwipeEnabled, 1 is vm.landingUrl.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Binding tags are cleared once the views are mapped; setRootTag then stores this binding
        // on the root so it can be found again from the view.
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // Queues the first full pass; without it nothing is bound until a variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites instead of ORing, which is harmless because 0x10 alone makes every mask test
        // in executeBindings match.
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Returns false for any id other than ma or vm, telling the caller this layout does not
        // use that variable.
        if (com.symerix.toreore.BR.ma == variableId) {
            setMa((com.symerix.toreore.activity.MainActivity) variable);
        }
        else if (com.symerix.toreore.BR.vm == variableId) {
            setVm((com.symerix.toreore.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMa(@Nullable com.symerix.toreore.activity.MainActivity Ma) {
        this.mMa = Ma;
        synchronized(this) {
            // 0x4 is in neither 0x19 nor 0x1a, so the rebind requested after setMa alone changes
            // no view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.symerix.toreore.BR.ma);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.symerix.toreore.viewmodel.MainViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in both masks, so a new view model re-reads and re-registers both LiveData
            // properties.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.symerix.toreore.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsSwipeEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmLandingUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsSwipeEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSwipeEnabled, int fieldId) {
        // Only the BR._all field id marks the flag; returning true asks for a rebind.
        if (fieldId == com.symerix.toreore.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLandingUrl(androidx.lifecycle.LiveData<java.lang.String> VmLandingUrl, int fieldId) {
        if (fieldId == com.symerix.toreore.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask inside one lock means a change that arrives mid-pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flags: 0x1 vm.isSwipeEnabled, 0x2 vm.landingUrl, 0x4 ma, 0x8 vm, 0x10 invalidateAll.
        java.lang.Boolean vmIsSwipeEnabledGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSwipeEnabled = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsSwipeEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> vmLandingUrl = null;
        java.lang.String vmLandingUrlGetValue = null;
        com.symerix.toreore.viewmodel.MainViewModel vm = mVm;

        // 0x1b is every bit except ma's 0x4. Example: only the landing URL changed gives 0x2, so
        // the 0x19 block is skipped and just the URL is re-read.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (vm != null) {
                    // read vm.isSwipeEnabled
                    vmIsSwipeEnabled = vm.isSwipeEnabled();
                }
                // Called even when vm is null, because registering null drops the old observer so
                // a replaced view model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, vmIsSwipeEnabled);
                if (vmIsSwipeEnabled != null) {
                    vmIsSwipeEnabledGetValue = vmIsSwipeEnabled.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset value reaches the adapter
                // as false instead of throwing.
                androidxDatabindingViewDataBindingSafeUnboxVmIsSwipeEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsSwipeEnabledGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (vm != null) {
                    // read vm.landingUrl
                    vmLandingUrl = vm.getLandingUrl();
                }
                updateLiveDataRegistration(1, vmLandingUrl);
                if (vmLandingUrl != null) {
                    vmLandingUrlGetValue = vmLandingUrl.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // Skipped when only 0x2 is set, since 0x2 & 0x19 is 0; the same mCallback1 object is
            // passed on every call.
            com.symerix.toreore.adapter.DataBindingAdapter.swipeRefresh(this.swipeRefresh, androidxDatabindingViewDataBindingSafeUnboxVmIsSwipeEnabledGetValue, mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Not null-checked, as generated code does; the activity sets the URL before binding.
            com.symerix.toreore.adapter.DataBindingAdapter.loadUrl(this.webView, vmLandingUrlGetValue);
        }
    }
}
