/*
 * Binds the visibility of the loading spinner and the failed-state container to two
 * ObservableField<Integer> values read from the vm. setVm stores the view model, sets dirty flag
 * 0x4 and requests a rebind. onFieldChange sets 0x1 or 0x2 when the registered spinner or
 * container field changes. executeBindings takes and clears the flags under the lock, then tests
 * mask 0xd for the spinner and 0xe for the container. Each view is therefore recomputed only when
 * its own field, the vm or invalidate-all (0x8) is dirty.
 */
package de.meldalio.sport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.meldalio.sport.R;

public class LayoutRemoteLoginFailedViewBindingImpl extends LayoutRemoteLoginFailedViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 and 1, the parent container and the spinner, are not listed; mapBindings places them
     * by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.remoteLoginFailedHeadline, 2);
        sViewsWithIds.put(R.id.remoteLoginFailedText, 3);
        sViewsWithIds.put(R.id.remoteLoginFailedReTryButton, 4);
        sViewsWithIds.put(R.id.remoteLoginHelpButton, 5);
    }

    public LayoutRemoteLoginFailedViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutRemoteLoginFailedViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields: index 0 for isLoadingSpinnerVisible and index 1 for
        // isFailedContainerVisible, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Both views that carry expressions lose the tags used while mapping.
        this.loadingSpinner.setTag(null);
        this.parentContainer.setTag(null);
        setRootTag(root);
        // Sets 0x8 so the first executeBindings computes both views, even before any vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone suffices because both view masks, 0xd and 0xe, contain it.
                mDirtyFlags = 0x8L;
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
        // 1 is the binding id of the vm variable
        if (1 == variableId) {
            // Unchecked cast: a value of another type throws ClassCastException here.
            setVm((de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper) variable);
        }
        else {
            // Any other id is not a variable of this layout; false tells the caller it was
            // ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps flags already pending, such as a field change not yet executed.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding's vm property, id 1, that it changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings; masks 0xd and 0xe both include 0x4, so both views re-read
        // from the new vm.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoadingSpinnerVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmIsFailedContainerVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // Unknown index: nothing is marked dirty.
        return false;
    }
    private boolean onChangeVmIsLoadingSpinnerVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsLoadingSpinnerVisible, int fieldId) {
        // only react to changes of the whole field (id 0)
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Returning true after setting 0x1 makes the base class request a rebind.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeVmIsFailedContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsFailedContainerVisible, int fieldId) {
        // Same rule as for the spinner field: sub-property changes are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during execution sets fresh
            // flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper vm = mVm;
        // Defaults used when vm or a field is null; safeUnbox of a null Integer also yields 0.
        int vmIsFailedContainerVisibleGetVal = 0;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsFailedContainerVisible = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsLoadingSpinnerVisible = null;
        java.lang.Integer vmIsLoadingSpinnerVisibleGet = null;
        java.lang.Integer vmIsFailedContainerVisibleGet = null;
        int vmIsLoadingSpinnerVisibleGetVal = 0;

        // 0xf is the union of all four flags.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: only the container field changed, so flags are 0x2. Then 0x2 & 0xd is 0 and
            // the spinner part is skipped, while 0x2 & 0xe is nonzero.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.isLoadingSpinnerVisible
                        vmIsLoadingSpinnerVisible = vm.isLoadingSpinnerVisible();
                    }
                    // Moves the index-0 listener onto the field the current vm returns, replacing
                    // any earlier field; with a null vm the field stays null and the registration
                    // is dropped.
                    updateRegistration(0, vmIsLoadingSpinnerVisible);


                    if (vmIsLoadingSpinnerVisible != null) {
                        // read vm.isLoadingSpinnerVisible.get()
                        vmIsLoadingSpinnerVisibleGet = vmIsLoadingSpinnerVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoadingSpinnerVisible.get())
                    vmIsLoadingSpinnerVisibleGetVal = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoadingSpinnerVisibleGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.isFailedContainerVisible
                        vmIsFailedContainerVisible = vm.isFailedContainerVisible();
                    }
                    // Same for index 1; a later change to this field reaches onFieldChange with
                    // localFieldId 1.
                    updateRegistration(1, vmIsFailedContainerVisible);


                    if (vmIsFailedContainerVisible != null) {
                        // read vm.isFailedContainerVisible.get()
                        vmIsFailedContainerVisibleGet = vmIsFailedContainerVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isFailedContainerVisible.get())
                    vmIsFailedContainerVisibleGetVal = androidx.databinding.ViewDataBinding.safeUnbox(vmIsFailedContainerVisibleGet);
            }
        }
        // Uses the value computed above, which is 0 when vm, its field or the field's value is
        // null.
        if ((dirtyFlags & 0xdL) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.loadingSpinner, vmIsLoadingSpinnerVisibleGetVal);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // parentContainer is slot 0, the layout root, so this sets the visibility of the whole
            // failed view.
            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.parentContainer, vmIsFailedContainerVisibleGetVal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isLoadingSpinnerVisible
        flag 1 (0x2L): vm.isFailedContainerVisible
        flag 2 (0x4L): vm
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
