/*
 * Fills the day TextView with the Spannable held in the view model's text field. setVm, a change
 * to that observable and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes the bits, re-registers a listener on the current text field and calls
 * setText. Mask 0x7 covers all three bits, so every pass re-reads and rewrites the text.
 */
package de.meldalio.sport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemScheduleDayBindingImpl extends ItemScheduleDayBinding  {

    /**
     * There are no included layouts and no id-only views; both view slots, the root FrameLayout
     * and the day TextView, are found by binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemScheduleDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * 1 is the single observable slot, id 0, used for vm.text.
     */
    private ItemScheduleDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scheduleDay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 is the full-refresh bit.
     */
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

    /**
     * Variable id 1 is the vm; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setVm((de.meldalio.sport.mvp.viewmodels.schedule.ScheduleDayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 marks a replaced view model, so the next pass drops the listener on the old text
     * field and registers one on the new field.
     */
    @Override
    public void setVm(@Nullable de.meldalio.sport.mvp.viewmodels.schedule.ScheduleDayViewModel Vm) {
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
                return onChangeVmText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-object change reported as BR._all; any other property id
     * leaves the flags alone.
     */
    private boolean onChangeVmText(androidx.databinding.ObservableField<android.text.Spannable> Vm, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and cleared under the lock before vm is read, so a change during the
     * pass leaves a bit for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.meldalio.sport.mvp.viewmodels.schedule.ScheduleDayViewModel vm = mVm;
        android.text.Spannable vmTextGet = null;
        androidx.databinding.ObservableField<android.text.Spannable> vmText = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    // With a null vm, vmText and vmTextGet stay null: updateRegistration(0, null)
                    // removes the old listener and setText receives null.
                    if (vm != null) {
                        // read vm.text
                        vmText = vm.getText();
                    }
                    updateRegistration(0, vmText);


                    if (vmText != null) {
                        // read vm.text.get()
                        vmTextGet = vmText.get();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleDay, vmTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
