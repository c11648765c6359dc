/*
 * Connects fragment_settings to its binding. mapBindings fills a nine-slot array from the root
 * MotionLayout and the eight ids listed in the static block. The private constructor then casts
 * those slots and passes them to the parent in field order. The layout binds no expressions, so
 * invalidateAll, hasPendingBindings and executeBindings only set, read and clear the single dirty
 * flag under the instance lock.
 */
package de.meldalio.sport.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.meldalio.sport.R;

/**
 * Implementation for layout/fragment_settings.xml. Slot 0 is the root MotionLayout (field
 * motionLayout); slots 1 to 8 are the views found by id. No includes and no variables.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the slot the constructor reads. For example, R.id.mediatypeDashVod maps
        // to 7, which the constructor casts to RadioButton and passes as the fourth view, the
        // mediatypeDashVod parameter.
        sViewsWithIds.put(R.id.toolbarContainer, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.switchAllowHDinMobile, 3);
        sViewsWithIds.put(R.id.advancedVideoSettingsContainer, 4);
        sViewsWithIds.put(R.id.mediatypeDashLive, 5);
        sViewsWithIds.put(R.id.mediatypeHlsLive, 6);
        sViewsWithIds.put(R.id.mediatypeDashVod, 7);
        sViewsWithIds.put(R.id.mediatypeHlsVod, 8);
    }

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[8]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            );
        this.motionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, so any non-zero value reads as pending; requestRebind
                // then schedules executeBindings, which clears it.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The clear runs under the lock, so a concurrent invalidateAll either runs before the
        // clear and is erased, or runs after it and leaves the flag set for the next pass.
        synchronized(this) {
            // No expressions are bound, so a pass only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
