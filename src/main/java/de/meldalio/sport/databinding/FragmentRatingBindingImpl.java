/*
 * Binds the rating layout, which has no variables, includes or observed fields, so the binding
 * only keeps a dirty flag for the library's rebind cycle. invalidateAll sets it to 1 and requests
 * a rebind, and executeBindings clears it. The constructor maps three slots: the root
 * ConstraintLayout plus the close button and the container found by id.
 */
package de.meldalio.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import de.meldalio.sport.R;

public class FragmentRatingBindingImpl extends FragmentRatingBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The constructor sets this to -1 so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags;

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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean onFieldChange(int i, Object obj, int i2) {
        // There are no observed fields, so every change is reported as unhandled.
        return false;
    }

    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The close button goes to slot 1 and the container to slot 2. The root fills slot 0
        // without an id entry.
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.ratingContainer, 2);
    }

    public FragmentRatingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private FragmentRatingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The slot order 1, 2, 0 follows the parent constructor's parameters: the close button,
        // then the container, then the root.
        super(dataBindingComponent, view, 0, (ImageView) objArr[1], (FrameLayout) objArr[2], (ConstraintLayout) objArr[0]);
        this.mDirtyFlags = -1;
        // This clears the tag on the root that mapBindings used to find it.
        this.ratingFirstLayout.setTag(null);
        setRootTag(view);
        // This schedules the first binding pass.
        invalidateAll();
    }
}
