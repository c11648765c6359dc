/*
 * Binds a ScheduleCompetitionViewModel to the competition item. setVm stores the model and sets
 * bit 0x10, while onFieldChange turns a change in any of the four observables (title, logoUrl,
 * isActive, onClick) into its own bit from 0x1 to 0x8. executeBindings takes and clears those bits
 * under the lock, then re-reads only the properties whose bit, the vm bit or the full-rebind bit
 * 0x20 is set. It re-registers a listener on each observable it reads and writes the values into
 * the views. All access to mDirtyFlags is guarded by synchronized(this).
 */
package de.meldalio.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemScheduleCompetitionBindingImpl extends ItemScheduleCompetitionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With both null, every slot of the bindings array comes from views that the layout itself
        // marks for binding.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ItemScheduleCompetitionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 and 1 are the two ConstraintLayouts, 2 is the logo and 3 is the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemScheduleCompetitionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 4 is the count of watched observables and matches cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scheduleCompetitionLogo.setTag(null);
        this.scheduleCompetitionName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit; every mask used in executeBindings (0x31, 0x32,
                // 0x34, 0x38) contains it, so all four properties are refreshed.
                mDirtyFlags = 0x20L;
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
        // Only id 1 is routed to setVm; any other id leaves the binding unchanged and returns
        // false.
        if (1 == variableId) {
            setVm((de.meldalio.sport.mvp.viewmodels.schedule.ScheduleCompetitionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable de.meldalio.sport.mvp.viewmodels.schedule.ScheduleCompetitionViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is part of all four property masks, so a new model causes every property to
            // be re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        // Reports the change under the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to updateRegistration: 0 is
        // title, 1 is logoUrl, 2 is isActive and 3 is onClick.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmLogoUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsActive((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmOnClick((androidx.databinding.ObservableField<android.view.View.OnClickListener>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        // Only fieldId 0, meaning the observable's own value changed, sets the bit; returning true
        // asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLogoUrl(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsActive(androidx.databinding.ObservableBoolean Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOnClick(androidx.databinding.ObservableField<android.view.View.OnClickListener> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means any change that arrives later sets fresh
            // bits for a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmLogoUrlGet = null;
        boolean vmIsActiveInt = false;
        java.lang.String vmTitleGet = null;
        android.view.View.OnClickListener vmOnClickGet = null;
        de.meldalio.sport.mvp.viewmodels.schedule.ScheduleCompetitionViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmLogoUrl = null;
        androidx.databinding.ObservableField<android.view.View.OnClickListener> vmOnClick = null;
        androidx.databinding.ObservableBoolean vmIsActive = null;

        // 0x3f covers all six bits; if none is set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: if only the title changed, dirtyFlags is 0x1, so this mask matches and the
            // other three do not, and only the name text is rewritten.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Attaches the listener to the current title observable in slot 0, so its
                    // later changes come back through onFieldChange case 0 even after the model is
                    // swapped.
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.logoUrl
                        vmLogoUrl = vm.getLogoUrl();
                    }
                    updateRegistration(1, vmLogoUrl);


                    if (vmLogoUrl != null) {
                        // read vm.logoUrl.get()
                        vmLogoUrlGet = vmLogoUrl.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.isActive
                        vmIsActive = vm.isActive();
                    }
                    updateRegistration(2, vmIsActive);


                    // With a null model or observable, vmIsActiveInt stays false and that value is
                    // still applied below.
                    if (vmIsActive != null) {
                        // read vm.isActive.get()
                        vmIsActiveInt = vmIsActive.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.onClick
                        vmOnClick = vm.getOnClick();
                    }
                    updateRegistration(3, vmOnClick);


                    if (vmOnClick != null) {
                        // read vm.onClick.get()
                        vmOnClickGet = vmOnClick.get();
                    }
            }
        }
        // Each view write uses the same mask as its read above, so a view is updated only when its
        // value was just re-read.
        if ((dirtyFlags & 0x38L) != 0) {

            mboundView1.setOnClickListener(vmOnClickGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The active state is applied to the inner layout, the same view that receives the
            // click listener.
            de.meldalio.sport.ui.DataBindingUtils.scheduleToggleCompetitionItemActiveState(this.mboundView1, vmIsActiveInt);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null model yields a null URL here, which is still passed to the loader.
            de.meldalio.sport.ui.DataBindingUtils.loadScheduleCompetitionLogo(this.scheduleCompetitionLogo, vmLogoUrlGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleCompetitionName, vmTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.logoUrl
        flag 2 (0x4L): vm.isActive
        flag 3 (0x8L): vm.onClick
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
