/*
 * Ties the remote-login success layout to a RemoteLoginViewHelper, showing or hiding the root
 * ConstraintLayout according to the helper's isSuccessContainerVisible observable. setVm and
 * observable changes set bits in mDirtyFlags and request a rebind. executeBindings swaps the bits
 * out under the lock, re-subscribes to the current helper's observable and applies the visibility.
 * The headline and text views are only exposed, never bound.
 */
package de.meldalio.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;
import de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper;
import de.meldalio.sport.ui.DataBindingUtils;

public class LayoutRemoteLoginSucceededViewBindingImpl extends LayoutRemoteLoginSucceededViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 hold the headline and text; slot 0 is the root, giving the 3 slots used by
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remoteLoginSuccessfulHeadline, 1);
        sViewsWithIds.put(R.id.remoteLoginSuccessfulText, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public LayoutRemoteLoginSucceededViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutRemoteLoginSucceededViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: the helper's visibility observable, tracked as field 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // The root is kept privately here because the base class exposes only the two text views.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh; it lies inside the 0x7 mask checked in
                // executeBindings, so it alone forces a rebind.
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
        // Only id 1 is accepted as the helper; other ids return false with nothing changed.
        if (1 == variableId) {
            setVm((RemoteLoginViewHelper) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable RemoteLoginViewHelper Vm) {
        // The field is written before the dirty bit is set, so a pass triggered by this call
        // already sees the new helper.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsSuccessContainerVisible((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsSuccessContainerVisible(ObservableField<Integer> VmIsSuccessContainerVisible, int fieldId) {
        // A change reported with fieldId 0 sets bit 0x1 and returns true; other ids report no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Integer> vmIsSuccessContainerVisible = null;
        Integer vmIsSuccessContainerVisibleGet = null;
        RemoteLoginViewHelper vm = mVm;

        // Trace: a visibility change after binding leaves flags at 0x1; 0x1 & 0x7 is nonzero, so
        // the observable is read again and the root's visibility is updated.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.isSuccessContainerVisible
                    vmIsSuccessContainerVisible = vm.isSuccessContainerVisible();
                }
                // Registration follows the helper read in this pass, so swapping helpers moves the
                // listener to the new observable.
                updateRegistration(0, vmIsSuccessContainerVisible);


                if (vmIsSuccessContainerVisible != null) {
                    // read vm.isSuccessContainerVisible.get()
                    vmIsSuccessContainerVisibleGet = vmIsSuccessContainerVisible.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null helper or null field value unboxes to 0 before reaching setVisibility.
            DataBindingUtils.setVisibility(this.mboundView0, ViewDataBinding.safeUnbox(vmIsSuccessContainerVisibleGet));
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.isSuccessContainerVisible
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
