/*
 * Concrete dialog binding that binds no data, only two click listeners. The constructor builds
 * both listeners with source ids 1 and 2 and queues a full pass. executeBindings attaches the
 * listeners when the invalidate bit 0x2 is set. A click comes back through
 * _internalCallbackOnClick, which reads mVm at that moment and calls push on it when it is not
 * null.
 */
package com.symerix.toreore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Routes the agree click to vm.push(1) and the decline click to vm.push(0).
 */
public class DialogEventPushBindingImpl extends DialogEventPushBinding implements com.symerix.toreore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public DialogEventPushBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by binding tag: the root at 0, tvDecline at 1 and tvAgree at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogEventPushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAgree.setTag(null);
        this.tvDecline.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.symerix.toreore.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.symerix.toreore.generated.callback.OnClickListener(this, 2);
        // Runs after both listeners exist, so the first pass attaches real objects; the ids 1 and
        // 2 given to them are the sourceId values matched in _internalCallbackOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so listeners are attached only after
                // an invalidateAll.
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
        if (com.symerix.toreore.BR.vm == variableId) {
            setVm((com.symerix.toreore.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.symerix.toreore.viewmodel.MainViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x1 is never tested, so a new view model needs no rebinding; clicks pick it up
            // through mVm.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.symerix.toreore.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with zero local fields no observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared under one lock, so a bit set during the pass is kept for the next
            // one.
            mDirtyFlags = 0;
        }
        // Flags: 0x1 vm (drives no binding), 0x2 invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: after only setVm the mask is 0x1, 0x1 & 0x2 is 0, and the listeners are
            // left as they are.
            this.tvAgree.setOnClickListener(mCallback1);
            this.tvDecline.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.symerix.toreore.viewmodel.MainViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;

                // A click before any setVm, or after setVm(null), does nothing.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.push(1);
                }
                break;
            }
            case 2: {
                com.symerix.toreore.viewmodel.MainViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.push(0);
                }
                break;
            }
        }
    }
}
