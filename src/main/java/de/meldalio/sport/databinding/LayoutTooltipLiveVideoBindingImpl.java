/*
 * Binds the layout_tooltip_live_video layout's root FrameLayout and its title, text and
 * closeTooltip views to a binding with no expressions. The public constructor has mapBindings fill
 * a four-slot array using the id map. The private constructor passes the views to the superclass
 * in the order root, slot 3, slot 2, slot 1, casting each to its widget type. After tagging the
 * root, it marks the binding dirty. mDirtyFlags, under the instance lock, is cleared only by
 * executeBindings.
 */
package de.meldalio.sport.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.meldalio.sport.R;

/**
 * Implementation for layout/layout_tooltip_live_video.xml. Slot 0 is the root FrameLayout (field
 * background); slots 1 to 3 are the views found by id. No includes and no variables.
 */
public class LayoutTooltipLiveVideoBindingImpl extends LayoutTooltipLiveVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers fix the indices read in the private constructor: title 1, text 2,
        // closeTooltip 3.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.closeTooltip, 3);
    }

    public LayoutTooltipLiveVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The size 4 is root slot 0 plus the three ids mapped above to slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutTooltipLiveVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The arguments do not follow slot order, so each cast must match its slot: slot 3 is an
        // ImageView, and slots 2 and 1 are TextViews.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Reaches the root through the inherited background field; clearing its tag removes the
        // marker mapBindings used to put it in slot 0.
        this.background.setTag(null);
        // Registers this binding on the root view so the library can find it from that view.
        setRootTag(root);
        // Changes mDirtyFlags from its all-ones start to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flag.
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
        // With a local field count of 0, no observable is registered, so no id ever matches a
        // case.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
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
