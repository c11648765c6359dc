/*
 * Binds the package selection layout, which has no variables, no includes and no observed fields,
 * so the binding only keeps a dirty flag for the library's rebind cycle. invalidateAll sets the
 * flag to 1 and requests a rebind, and executeBindings resets it to 0. The constructor maps three
 * slots: the root LinearLayout and the two ComposeViews looked up by id.
 */
package de.meldalio.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import de.meldalio.sport.R;

public class FragmentPackageSelectionBindingImpl extends FragmentPackageSelectionBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The constructor sets this to -1, so the binding counts as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLinearLayout;

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only the single value 1 is used, because nothing finer-grained is tracked.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean onFieldChange(int i, Object obj, int i2) {
        // The binding observes no fields, so no change is ever handled.
        return false;
    }

    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 receives the toolbar and slot 2 receives the content, which matches the casts in
        // the constructor.
        sViewsWithIds.put(R.id.toolbarContainer, 1);
        sViewsWithIds.put(R.id.content, 2);
    }

    public FragmentPackageSelectionBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private FragmentPackageSelectionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // objArr[2] becomes content and objArr[1] becomes toolbarContainer, in the order the
        // parent constructor expects.
        super(dataBindingComponent, view, 0, (ComposeView) objArr[2], (ComposeView) objArr[1]);
        this.mDirtyFlags = -1;
        // The root sits in slot 0 and is kept privately, because the parent class exposes no field
        // for it.
        this.rootLinearLayout = (LinearLayout) objArr[0];
        this.rootLinearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
