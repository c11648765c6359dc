/*
 * Keeps the remote-login code screen in step with a RemoteLoginViewHelper. Three observables on
 * the vm drive the visibility of the outer container, the error styling and message, and whether
 * the connect button is clickable. setVm and the observable callbacks only set bits in mDirtyFlags
 * and schedule a rebind. executeBindings later reads those bits, re-reads just the affected
 * observables, re-registers their listeners and passes the values to DataBindingUtils adapters.
 * Bits 0 to 2 are the three observables, bit 3 is the vm and bit 4 is a full invalidation, so each
 * mask tested is its own bit ORed with 0x18.
 */
package de.meldalio.sport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.meldalio.sport.R;
import de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper;

public class LayoutRemoteLoginInitialCodeViewBindingImpl extends LayoutRemoteLoginInitialCodeViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the three views without expressions are found by id; slots 0 to 3 hold the views
        // that carry bindings.
        sViewsWithIds.put(R.id.remoteLoginHeadline, 4);
        sViewsWithIds.put(R.id.remoteLoginText, 5);
        sViewsWithIds.put(R.id.remoteLoginHelpButton, 6);
    }

    public LayoutRemoteLoginInitialCodeViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the four bound views at 0 to 3 plus the three id views at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutRemoteLoginInitialCodeViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields watched, which are local ids 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The bound views have their tags cleared once mapBindings has placed them.
        this.parentContainer.setTag(null);
        this.remoteLoginCodeContainer.setTag(null);
        this.remoteLoginConnectButton.setTag(null);
        this.remoteLoginErrorMassageWrongCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit and is part of every mask tested in
                // executeBindings, so all three observables are read on the next pass.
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
        // 1 is the binding id of the "vm" variable
        if (1 == variableId) {
            setVm((RemoteLoginViewHelper) variable);
        }
        else {
            // Any other id is refused, so the caller learns the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable RemoteLoginViewHelper Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in all three masks, so a new vm makes the next pass re-read and re-register
            // all of its observables.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that its vm property, id 1, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 2 match the slots passed to updateRegistration in executeBindings. Each
        // handler only sets its bit, and returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsInitialCodeContainerVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmIsInitialCodeErrorVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmIsInitialCodeConnectionButtonActive((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsInitialCodeContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsInitialCodeContainerVisible, int fieldId) {
        // Field id 0 means the observable's whole value changed; other property ids leave the
        // flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsInitialCodeErrorVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsInitialCodeErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsInitialCodeConnectionButtonActive(androidx.databinding.ObservableBoolean VmIsInitialCodeConnectionButtonActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vmIsInitialCodeContainerVisibleGetValue = null;
        java.lang.Integer vmIsInitialCodeErrorVisibleGetValue = null;
        de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper vm = mVm;
        boolean vmIsInitialCodeConnectionButtonActiveGet = false;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsInitialCodeErrorVisible = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsInitialCodeContainerVisible = null;
        androidx.databinding.ObservableBoolean vmIsInitialCodeConnectionButtonActive = null;

        // Skips every read when none of the five bits is set.
        if ((dirtyFlags & 0x1fL) != 0) {
                // Example: if only the error field changed, the flags are 0x2. Then 0x2 & 0x19 is
                // 0, so this block is skipped, while 0x2 & 0x1a is non-zero and the error block
                // below runs.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (vm != null) {
                            // read vm.isInitialCodeContainerVisible
                            vmIsInitialCodeContainerVisible = vm.isInitialCodeContainerVisible();
                        }
                        // Moves the slot 0 listener to the current observable, or removes it when
                        // the vm or its field is null, so a replaced observable is still tracked.
                        updateRegistration(0, vmIsInitialCodeContainerVisible);

                        if (vmIsInitialCodeContainerVisible != null) {
                            // read vm.isInitialCodeContainerVisible.get()
                            vmIsInitialCodeContainerVisibleGetValue = vmIsInitialCodeContainerVisible.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (vm != null) {
                            // read vm.isInitialCodeErrorVisible
                            vmIsInitialCodeErrorVisible = vm.isInitialCodeErrorVisible();
                        }
                        updateRegistration(1, vmIsInitialCodeErrorVisible);

                        if (vmIsInitialCodeErrorVisible != null) {
                            // read vm.isInitialCodeErrorVisible.get()
                            vmIsInitialCodeErrorVisibleGetValue = vmIsInitialCodeErrorVisible.get();
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (vm != null) {
                            // read vm.isInitialCodeConnectionButtonActive
                            vmIsInitialCodeConnectionButtonActive = vm.isInitialCodeConnectionButtonActive();
                        }
                        updateRegistration(2, vmIsInitialCodeConnectionButtonActive);

                        if (vmIsInitialCodeConnectionButtonActive != null) {
                            // read vm.isInitialCodeConnectionButtonActive.get()
                            vmIsInitialCodeConnectionButtonActiveGet = vmIsInitialCodeConnectionButtonActive.get();
                        }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // safeUnbox turns a null Integer into 0, so a missing vm or empty field still reaches
            // the adapter as 0.
            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.parentContainer, androidx.databinding.ViewDataBinding.safeUnbox(vmIsInitialCodeContainerVisibleGetValue));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // One value drives both the container's error styling and the visibility of the
            // message.
            de.meldalio.sport.ui.DataBindingUtils.isInitialErrorCodeVisible(this.remoteLoginCodeContainer, androidx.databinding.ViewDataBinding.safeUnbox(vmIsInitialCodeErrorVisibleGetValue));
            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.remoteLoginErrorMassageWrongCode, androidx.databinding.ViewDataBinding.safeUnbox(vmIsInitialCodeErrorVisibleGetValue));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Stays false when the vm or its observable is null.
            de.meldalio.sport.ui.DataBindingUtils.isRemoteLoginButtonClickable(this.remoteLoginConnectButton, vmIsInitialCodeConnectionButtonActiveGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isInitialCodeContainerVisible
        flag 1 (0x2L): vm.isInitialCodeErrorVisible
        flag 2 (0x4L): vm.isInitialCodeConnectionButtonActive
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
