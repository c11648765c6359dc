/*
 * Builds the concrete bottom-sheet binding in two steps. The public constructor walks the inflated
 * tree once with mapBindings and collects the root and the eight id-bearing views into a nine-slot
 * array. The private constructor then casts each slot and hands it to the parent constructor. The
 * layout binds no expressions, so the only state is mDirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package de.meldalio.sport.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.meldalio.sport.R;

/**
 * Implementation for layout/event_bottom_sheet.xml. Slot 0 is the root LinearLayout (field
 * eventBottomSheet); slots 1 to 8 are the views found by id. No includes and no variables.
 */
public class EventBottomSheetBindingImpl extends EventBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers here are the array indexes the constructor reads. mapBindings is sized
        // 9, so a new entry needs a slot below 9, or the count must be raised with it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.eventBottomSheetConstraint, 1);
        sViewsWithIds.put(R.id.videoPlayerContainer, 2);
        sViewsWithIds.put(R.id.touchViewOverVideo, 3);
        sViewsWithIds.put(R.id.emptyViewBelowPlayer, 4);
        sViewsWithIds.put(R.id.minimizedContainer, 5);
        sViewsWithIds.put(R.id.playLayout, 6);
        sViewsWithIds.put(R.id.minimizedPlay, 7);
        sViewsWithIds.put(R.id.minimizeClose, 8);
    }

    public EventBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EventBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. Each cast throws
        // ClassCastException if the view's type in the layout no longer matches; for example, slot
        // 1 must really be a ConstraintLayout.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Clears the tag that mapBindings read from the root while mapping, then setRootTag
        // records this binding on the root view.
        this.eventBottomSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it now, so
        // hasPendingBindings keeps returning true until that pass runs.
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
