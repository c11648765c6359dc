/*
 * Locates the 31 views of layout_magentacontrols and keeps a dirty-flag state that never drives
 * any view update. The public constructor has mapBindings fill an Object array of 31 slots.
 * sViewsWithIds places each listed view id at its slot, and the root goes to slot 0. The private
 * constructor then casts every slot to the type the base class expects. The layout has no
 * variables or observed fields, so invalidateAll only sets flag 0x1 and requests a rebind, and
 * executeBindings merely clears the flags.
 */
package de.meldalio.sport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.meldalio.sport.R;

public class LayoutMagentacontrolsBindingImpl extends LayoutMagentacontrolsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is not listed because mapBindings
     * puts the root there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.magentaControlsCoordinator, 1);
        sViewsWithIds.put(R.id.controlBackground, 2);
        sViewsWithIds.put(R.id.pausedDim, 3);
        sViewsWithIds.put(R.id.rewindButton, 4);
        sViewsWithIds.put(R.id.seekDistance, 5);
        sViewsWithIds.put(R.id.playPauseButton, 6);
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.fastForwardButton, 8);
        sViewsWithIds.put(R.id.bottomNavigation, 9);
        sViewsWithIds.put(R.id.position, 10);
        sViewsWithIds.put(R.id.timeBarContainer, 11);
        sViewsWithIds.put(R.id.timeBar, 12);
        sViewsWithIds.put(R.id.liveIndicator, 13);
        sViewsWithIds.put(R.id.duration, 14);
        sViewsWithIds.put(R.id.fullscreenButton, 15);
        sViewsWithIds.put(R.id.minimizeButton, 16);
        sViewsWithIds.put(R.id.metadataContainer, 17);
        sViewsWithIds.put(R.id.league, 18);
        sViewsWithIds.put(R.id.customLeagueTitle, 19);
        sViewsWithIds.put(R.id.date, 20);
        sViewsWithIds.put(R.id.title, 21);
        sViewsWithIds.put(R.id.debugOverlayButton, 22);
        sViewsWithIds.put(R.id.audioTrackButton, 23);
        sViewsWithIds.put(R.id.audioTrackContainer, 24);
        sViewsWithIds.put(R.id.audioTrackTitle, 25);
        sViewsWithIds.put(R.id.audioTracks, 26);
        sViewsWithIds.put(R.id.relatedVideoLaneContainer, 27);
        sViewsWithIds.put(R.id.relatedVideoLane, 28);
        sViewsWithIds.put(R.id.tooltip_container, 29);
        sViewsWithIds.put(R.id.fullscreenLoadingIndicator, 30);
    }

    public LayoutMagentacontrolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array size: the root at slot 0 plus the 30 listed ids at slots 1 to 30.
        // mapBindings runs as an argument, before any constructor body, so the views exist when
        // they are cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private LayoutMagentacontrolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order. For example, R.id.timeBar maps to 12, so
        // bindings[12] is cast to AVVTimebar and becomes timeBar, while slot 0 becomes
        // magentaControlsLayout. A view of another type would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RadioGroup) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (androidx.compose.ui.platform.ComposeView) bindings[28]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            , (ag.obraria.avvplayer.player.ui.view.AVVTimebar) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.FrameLayout) bindings[29]
            );
        // Clears the tag on the root layout, which carried the binding marker used during mapping.
        this.magentaControlsLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag defined here; plain assignment replaces whatever was
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered, since the local field count is 0, so no change
        // callback applies.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no binding expressions, executing only consumes the pending flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
