/*
 * Binds the play-off layout, which consists of a single ComposeView root, with no variables,
 * includes or id lookups. Only a dirty flag is kept. invalidateAll sets it to 1 and requests a
 * rebind, and executeBindings resets it to 0.
 */
package de.meldalio.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

public class FragmentPlayOffBindingImpl extends FragmentPlayOffBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * The value null means no view is looked up by id. The root is found in slot 0 on its own.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The value -1 makes the binding count as pending until the first pass.
     */
    private long mDirtyFlags = -1;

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

    public FragmentPlayOffBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // A single slot is enough, because the root is the only mapped view.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private FragmentPlayOffBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ComposeView) objArr[0]);
        this.mDirtyFlags = -1;
        // This clears the tag that mapBindings used to find the root.
        this.compose.setTag(null);
        setRootTag(view);
        // This schedules the first binding pass, which clears the -1 flags.
        invalidateAll();
    }
}
