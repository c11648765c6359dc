/*
 * Binds the event page layout, which holds no variables, and tracks only whether this binding or
 * its included bottom sheet binding needs a rebind. mDirtyFlags is a bit set changed under this
 * object's lock. invalidateAll sets it to 2, and a whole-object change reported by the child ORs
 * in 1. executeBindings clears the flags and then runs the child's bindings. The constructor maps
 * the view tree into a four-slot array, registers the child as contained, clears the layout tags
 * and ends with invalidateAll, so a first pass is always scheduled.
 */
package de.meldalio.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import de.meldalio.sport.R;

public class FragmentEventPageNewBindingImpl extends FragmentEventPageNewBinding {
    private static final SparseIntArray sViewsWithIds;
    /**
     * The table has four entries, matching the four slots that mapBindings fills.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    /**
     * The value -1 sets every bit, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1;

    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the child runs, so a change that arrives
            // during the child's pass sets a fresh bit instead of being wiped.
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.eventBottomSheetContainer);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the bottom sheet alone is enough to make this binding report that it
        // is pending.
        if (this.eventBottomSheetContainer.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The child is invalidated too, so both bindings are refreshed in the pass requested
        // below.
        this.eventBottomSheetContainer.invalidateAll();
        requestRebind();
    }

    private boolean onChangeEventBottomSheetContainer(EventBottomSheetBinding eventBottomSheetBinding, int i) {
        // Only property id 0 from the included binding sets bit 1. Every other id is reported as
        // unhandled.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public boolean onFieldChange(int i, Object obj, int i2) {
        // Field id 0 is the only observed field, namely the included binding counted by the 1
        // passed to the super constructor.
        if (i != 0) {
            return false;
        }
        return onChangeEventBottomSheetContainer((EventBottomSheetBinding) obj, i2);
    }

    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // This is forwarded so that the included binding observes changes with the same lifecycle
        // owner.
        this.eventBottomSheetContainer.setLifecycleOwner(lifecycleOwner);
    }

    static {
        int i = R.layout.event_bottom_sheet;
        String[] strArr = {"event_bottom_sheet"};
        // The view in slot 1 contains an include of event_bottom_sheet, and the binding for that
        // include is placed in slot 2.
        sIncludes.setIncludes(1, strArr, new int[]{2}, new int[]{i});
        sViewsWithIds = new SparseIntArray();
        // R.id.page is mapped to slot 3, which becomes the ComposeView field.
        sViewsWithIds.put(R.id.page, 3);
    }

    public FragmentEventPageNewBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentEventPageNewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The slots are used as follows: 0 is the root ConstraintLayout, 1 the CoordinatorLayout,
        // 2 the included binding and 3 the ComposeView.
        super(dataBindingComponent, view, 1, (EventBottomSheetBinding) objArr[2], (ConstraintLayout) objArr[0], (CoordinatorLayout) objArr[1], (ComposeView) objArr[3]);
        this.mDirtyFlags = -1;
        // This marks the bottom sheet binding as contained in this one, so the child's rebind
        // requests go through this binding.
        setContainedBinding(this.eventBottomSheetContainer);
        // These calls clear the tags that mapBindings used to find the views.
        this.eventFirstConstraint.setTag(null);
        this.eventPageCoordinator.setTag(null);
        // This stores the binding on the root view so that a later bind of the same view finds it.
        setRootTag(view);
        invalidateAll();
    }
}
