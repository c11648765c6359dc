/*
 * Connects the inflated remote-login QR code layout to a RemoteLoginViewHelper and keeps the root
 * container's visibility in step with the helper's isQrCodeContainerVisible observable. Setting
 * the helper through setVm or setVariable, or a change to that observable, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object's lock, re-subscribes to the helper's observable and applies the visibility. mDirtyFlags
 * is the only state shared by the setter, listener and binding paths, and each access to it holds
 * the lock.
 */
package de.meldalio.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

public class LayoutRemoteLoginQrCodeViewBindingImpl extends LayoutRemoteLoginQrCodeViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the bindings array; slot 0 is kept for the
     * root, so 5 ids plus the root give the 6 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remoteLoginQrImage, 1);
        sViewsWithIds.put(R.id.remoteLoginQrHeadline, 2);
        sViewsWithIds.put(R.id.remoteLoginQrText, 3);
        sViewsWithIds.put(R.id.remoteLoginQrConnectButton, 4);
        sViewsWithIds.put(R.id.remoteLoginHelpButton, 5);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Collects the layout's views into a 6-slot array and hands it to the private constructor.
     */
    public LayoutRemoteLoginQrCodeViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutRemoteLoginQrCodeViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because one observable, the helper's visibility field,
        // is watched as local field 0; the casts follow the slot numbers set in sViewsWithIds.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            );
        // Clears the tag that mapBindings read on the root container, then setRootTag links the
        // root view to this binding.
        this.parentContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies visibility even before any
        // helper is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x4 alone is enough, because executeBindings rebinds
                // whenever any bit in 0x7 is set.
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
        // Sets bit 0x2; for example, right after construction the flags go from 0x4 to 0x6, and
        // the next executeBindings reads 0x6 and reapplies visibility from the new helper.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the vm property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the visibility observable registered in executeBindings, is handled;
        // other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsQrCodeContainerVisible((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsQrCodeContainerVisible(ObservableField<Integer> VmIsQrCodeContainerVisible, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and reports a change; any other field id from the observable
        // is ignored.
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
            // Copying and zeroing the flags under the lock means a change arriving during binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Integer> vmIsQrCodeContainerVisible = null;
        Integer vmIsQrCodeContainerVisibleGet = null;
        RemoteLoginViewHelper vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.isQrCodeContainerVisible
                    vmIsQrCodeContainerVisible = vm.isQrCodeContainerVisible();
                }
                // Re-registers local field 0 on the observable read in this pass, so after the
                // helper is replaced, changes are heard from the new helper's field; when vm is
                // null, null is passed.
                updateRegistration(0, vmIsQrCodeContainerVisible);


                if (vmIsQrCodeContainerVisible != null) {
                    // read vm.isQrCodeContainerVisible.get()
                    vmIsQrCodeContainerVisibleGet = vmIsQrCodeContainerVisible.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // safeUnbox turns a missing value into 0, so with no helper or an empty field
            // setVisibility receives 0 for the root container.
            DataBindingUtils.setVisibility(this.parentContainer, ViewDataBinding.safeUnbox(vmIsQrCodeContainerVisibleGet));
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.isQrCodeContainerVisible
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
