/*
 * Binds the push notification settings layout, which has no variables, includes or observed
 * fields, so only a dirty flag drives the library's rebind cycle. invalidateAll sets it to 1 and
 * requests a rebind, and executeBindings clears it. The constructor maps three slots: the root
 * MotionLayout and two ComposeViews found by id.
 */
package de.meldalio.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;

import de.meldalio.sport.R;

public class FragmentPushnotificationSettingsBindingImpl extends FragmentPushnotificationSettingsBinding {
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
        // There are no observed fields, so no change is ever handled.
        return false;
    }

    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar goes to slot 1 and pageContent to slot 2, and the constructor casts from
        // exactly these slots.
        sViewsWithIds.put(R.id.toolbarContainer, 1);
        sViewsWithIds.put(R.id.pageContent, 2);
    }

    public FragmentPushnotificationSettingsBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private FragmentPushnotificationSettingsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // objArr[2] becomes pageContent and objArr[1] becomes toolbarContainer, in the order of
        // the parent constructor's parameters.
        super(dataBindingComponent, view, 0, (MotionLayout) objArr[0], (ComposeView) objArr[2], (ComposeView) objArr[1]);
        this.mDirtyFlags = -1;
        // This clears the tag on the root that mapBindings used to find it.
        this.motionLayout.setTag(null);
        setRootTag(view);
        // This schedules the first binding pass.
        invalidateAll();
    }
}
