/*
 * Implements the row binding by mapping the layout's views into one array and tracking what must
 * be refreshed in the bit set mDirtyFlags: bits 0 to 14 each belong to one observable, setVm sets
 * bit 15 and invalidateAll sets bit 16. Observable callbacks arrive in onFieldChange, which routes
 * them by local field id to a handler that sets the matching bit. A requested rebind ends in
 * executeBindings, which snapshots and clears the flags, rereads only the fields whose bit (or bit
 * 15 or 16) is set, moves listener registrations to them and pushes the values into the views. The
 * included canceled badge binding is invalidated, given the lifecycle owner and executed together
 * with this one.
 */
package de.meldalio.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

public class ItemScheduleTeameventBindingImpl extends ItemScheduleTeameventBinding  {

    /**
     * Size 16 matches the mapped array; setIncludes(6, ...) says the view in slot 6, the canceled
     * label container, holds the canceled_badge layout, whose binding is stored in slot 15.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(6, 
            new String[] {"canceled_badge"},
            new int[] {15},
            new int[] {R.layout.canceled_badge});
        // Views listed here are found by resource id rather than by tag; only schedule_time_badge
        // is, in slot 14, which is why it is the one view never passed to setTag(null) below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.schedule_time_badge, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Maps all views of the inflated row into a 16-slot array in a single pass, then hands that
     * array to the private constructor.
     */
    public ItemScheduleTeameventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemScheduleTeameventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observable slots, matching local field ids 0 to 14 in onFieldChange;
        // each cast picks a fixed slot, for example away team logo from 11 and the metadata
        // container from 2.
        super(bindingComponent, root, 15
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (de.meldalio.sport.databinding.CanceledBadgeBinding) bindings[15]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root FrameLayout, kept here only so its mapping tag can be cleared.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag each view was located by during mapping.
        this.mboundView0.setTag(null);
        this.scheduleAwayTeamLogo.setTag(null);
        this.scheduleAwayTeamName.setTag(null);
        // Links the included badge binding to this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.scheduleCanceledBadge);
        this.scheduleCanceledLabelContainer.setTag(null);
        this.scheduleHomeTeamLogo.setTag(null);
        this.scheduleHomeTeamName.setTag(null);
        this.scheduleInConferenceIcon.setTag(null);
        this.scheduleLiveLabelContainer.setTag(null);
        this.scheduleMetadataContainer.setTag(null);
        this.schedulePlayIcon.setTag(null);
        this.scheduleScore.setTag(null);
        this.scheduleState.setTag(null);
        this.scheduleTournament.setTag(null);
        this.scheduleTournamentStartTime.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first full bind; without it a fresh row would
        // show no view model data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since bit 16 alone reaches every update: each view mask
                // contains 0x10000, for example 0x10000 & 0x18001 is non-zero, so the away team
                // name is refreshed, and 0x10000 also passes the outer 0x1fff7 check.
                mDirtyFlags = 0x10000L;
        }
        // The included badge keeps its own flags, so it has to be invalidated separately.
        scheduleCanceledBadge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from an observable that has not yet been rebound, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row is also pending while only the included badge has work left.
        if (scheduleCanceledBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of the "vm" variable
        if (1 == variableId) {
            setVm((de.meldalio.sport.mvp.viewmodels.schedule.ScheduleTeamViewModel) variable);
        }
        else {
            // Unknown ids leave all flags untouched and report false, so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable de.meldalio.sport.mvp.viewmodels.schedule.ScheduleTeamViewModel Vm) {
        // The field is written before the flag is set, so the pass that the flag triggers reads
        // the new model.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 15 is part of every read mask, so a new model, or null, rereads all fourteen
            // model fields and moves every listener registration.
            mDirtyFlags |= 0x8000L;
        }
        // Tells observers of this binding's own vm property, id 1 as in setVariable, that it
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included badge binding uses the same lifecycle as this row.
        scheduleCanceledBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the slot ids passed to updateRegistration in executeBindings, and
        // each handler sets bit 1 << id, for example case 12 sets 0x1000.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAwayTeamName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmIsLiveContainerVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmIsStateTextViewVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeScheduleCanceledBadge((de.meldalio.sport.databinding.CanceledBadgeBinding) object, fieldId);
            case 4 :
                return onChangeVmScore((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmState((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmIsInConferenceArrowVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeVmTournament((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmHomeTeamName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmIsEventPlayButtonVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeVmStartTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmIsCancelContainerVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeVmAwayTeamImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeVmPaddingStart((androidx.databinding.ObservableArrayMap<de.meldalio.sport.ui.ViewPosition, java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeVmHomeTeamImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // A slot id outside 0 to 14 sets nothing and returns false, which requests no rebind.
        return false;
    }
    // field id 0 means that the whole observable changed
    private boolean onChangeVmAwayTeamName(androidx.databinding.ObservableField<java.lang.String> VmAwayTeamName, int fieldId) {
        // Any other fieldId sets no bit and returns false, so that notification causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLiveContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsLiveContainerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsStateTextViewVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsStateTextViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 is left out of the outer read mask 0x1fff7 and of every view mask, so setting it only
     * makes the flags non-zero and leads to a pass that changes none of this row's own views.
     */
    private boolean onChangeScheduleCanceledBadge(de.meldalio.sport.databinding.CanceledBadgeBinding ScheduleCanceledBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScore(androidx.databinding.ObservableField<java.lang.String> VmScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmState(androidx.databinding.ObservableField<java.lang.String> VmState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsInConferenceArrowVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsInConferenceArrowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTournament(androidx.databinding.ObservableField<java.lang.String> VmTournament, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHomeTeamName(androidx.databinding.ObservableField<java.lang.String> VmHomeTeamName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsEventPlayButtonVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsEventPlayButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStartTime(androidx.databinding.ObservableField<java.lang.String> VmStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCancelContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsCancelContainerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAwayTeamImageUrl(androidx.databinding.ObservableField<java.lang.String> VmAwayTeamImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The padding map shares the pattern: any notification from it that carries field id 0 sets
     * bit 13 (0x2000) and reapplies the padding.
     */
    private boolean onChangeVmPaddingStart(androidx.databinding.ObservableArrayMap<de.meldalio.sport.ui.ViewPosition, java.lang.Integer> VmPaddingStart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHomeTeamImageUrl(androidx.databinding.ObservableField<java.lang.String> VmHomeTeamImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step; a change that lands while the views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once into a local, so the whole pass uses one model even if setVm runs meanwhile.
        de.meldalio.sport.mvp.viewmodels.schedule.ScheduleTeamViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmAwayTeamName = null;
        java.lang.String vmAwayTeamNameGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsLiveContainerVisible = null;
        java.lang.Integer vmIsLiveContainerVisibleGet = null;
        // Integer results stay 0 when the model or its field is missing, and that 0 is what the
        // visibility updates receive.
        int vmIsLiveContainerVisibleInteger = 0;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsStateTextViewVisible = null;
        java.lang.Integer vmIsStateTextViewVisibleGet = null;
        int vmIsStateTextViewVisibleInteger = 0;
        androidx.databinding.ObservableField<java.lang.String> vmScore = null;
        java.lang.String vmScoreGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmState = null;
        java.lang.String vmStateGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsInConferenceArrowVisible = null;
        java.lang.Integer vmIsInConferenceArrowVisibleGet = null;
        int vmIsInConferenceArrowVisibleInteger = 0;
        androidx.databinding.ObservableField<java.lang.String> vmTournament = null;
        java.lang.String vmTournamentGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmHomeTeamName = null;
        java.lang.String vmHomeTeamNameGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsEventPlayButtonVisible = null;
        java.lang.Integer vmIsEventPlayButtonVisibleGet = null;
        int vmIsEventPlayButtonVisibleInteger = 0;
        androidx.databinding.ObservableField<java.lang.String> vmStartTime = null;
        java.lang.String vmStartTimeGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsCancelContainerVisible = null;
        java.lang.Integer vmIsCancelContainerVisibleGet = null;
        int vmIsCancelContainerVisibleInteger = 0;
        androidx.databinding.ObservableField<java.lang.String> vmAwayTeamImageUrl = null;
        java.lang.String vmAwayTeamImageUrlGet = null;
        androidx.databinding.ObservableArrayMap<de.meldalio.sport.ui.ViewPosition, java.lang.Integer> vmPaddingStart = null;
        androidx.databinding.ObservableField<java.lang.String> vmHomeTeamImageUrl = null;
        java.lang.String vmHomeTeamImageUrlGet = null;

        // 0x1fff7 covers bits 0 to 16 except bit 3, so the reads are skipped when only the badge
        // bit is set.
        if ((dirtyFlags & 0x1fff7L) != 0) {


            // 0x18001 is bit 0 plus bits 15 and 16, so a new model or a full invalidation rereads
            // this field just as its own change does; each later block follows the same pattern
            // with its own bit.
            if ((dirtyFlags & 0x18001L) != 0) {
                    if (vm != null) {
                        // read vm.awayTeamName
                        vmAwayTeamName = vm.getAwayTeamName();
                    }
                    // Runs even when vm is null; with a null observable, slot 0 drops its old
                    // listener, so a discarded model's field no longer triggers rebinds.
                    updateRegistration(0, vmAwayTeamName);


                    if (vmAwayTeamName != null) {
                        // read vm.awayTeamName.get()
                        vmAwayTeamNameGet = vmAwayTeamName.get();
                    }
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                    if (vm != null) {
                        // read vm.isLiveContainerVisible
                        vmIsLiveContainerVisible = vm.isLiveContainerVisible();
                    }
                    updateRegistration(1, vmIsLiveContainerVisible);


                    if (vmIsLiveContainerVisible != null) {
                        // read vm.isLiveContainerVisible.get()
                        vmIsLiveContainerVisibleGet = vmIsLiveContainerVisible.get();
                    }
                        // safeUnbox turns a null Integer into 0 instead of throwing.
                        vmIsLiveContainerVisibleInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLiveContainerVisibleGet);
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                    if (vm != null) {
                        // read vm.isStateTextViewVisible
                        vmIsStateTextViewVisible = vm.isStateTextViewVisible();
                    }
                    updateRegistration(2, vmIsStateTextViewVisible);


                    if (vmIsStateTextViewVisible != null) {
                        // read vm.isStateTextViewVisible.get()
                        vmIsStateTextViewVisibleGet = vmIsStateTextViewVisible.get();
                    }
                        // This visibility flag is applied to scheduleState, which also receives
                        // text from the separate vm.state block.
                        vmIsStateTextViewVisibleInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsStateTextViewVisibleGet);
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                    if (vm != null) {
                        // read vm.score
                        vmScore = vm.getScore();
                    }
                    updateRegistration(4, vmScore);


                    if (vmScore != null) {
                        // read vm.score.get()
                        vmScoreGet = vmScore.get();
                    }
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                    if (vm != null) {
                        // read vm.state
                        vmState = vm.getState();
                    }
                    updateRegistration(5, vmState);


                    if (vmState != null) {
                        // read vm.state.get()
                        vmStateGet = vmState.get();
                    }
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                    if (vm != null) {
                        // read vm.isInConferenceArrowVisible
                        vmIsInConferenceArrowVisible = vm.isInConferenceArrowVisible();
                    }
                    updateRegistration(6, vmIsInConferenceArrowVisible);


                    if (vmIsInConferenceArrowVisible != null) {
                        // read vm.isInConferenceArrowVisible.get()
                        vmIsInConferenceArrowVisibleGet = vmIsInConferenceArrowVisible.get();
                    }
                        vmIsInConferenceArrowVisibleInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsInConferenceArrowVisibleGet);
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                    if (vm != null) {
                        // read vm.tournament
                        vmTournament = vm.getTournament();
                    }
                    updateRegistration(7, vmTournament);


                    if (vmTournament != null) {
                        // read vm.tournament.get()
                        vmTournamentGet = vmTournament.get();
                    }
            }
            if ((dirtyFlags & 0x18100L) != 0) {
                    if (vm != null) {
                        // read vm.homeTeamName
                        vmHomeTeamName = vm.getHomeTeamName();
                    }
                    updateRegistration(8, vmHomeTeamName);


                    if (vmHomeTeamName != null) {
                        // read vm.homeTeamName.get()
                        vmHomeTeamNameGet = vmHomeTeamName.get();
                    }
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                    if (vm != null) {
                        // read vm.isEventPlayButtonVisible
                        vmIsEventPlayButtonVisible = vm.isEventPlayButtonVisible();
                    }
                    updateRegistration(9, vmIsEventPlayButtonVisible);


                    if (vmIsEventPlayButtonVisible != null) {
                        // read vm.isEventPlayButtonVisible.get()
                        vmIsEventPlayButtonVisibleGet = vmIsEventPlayButtonVisible.get();
                    }
                        vmIsEventPlayButtonVisibleInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsEventPlayButtonVisibleGet);
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                    if (vm != null) {
                        // read vm.startTime
                        vmStartTime = vm.getStartTime();
                    }
                    updateRegistration(10, vmStartTime);


                    if (vmStartTime != null) {
                        // read vm.startTime.get()
                        vmStartTimeGet = vmStartTime.get();
                    }
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                    if (vm != null) {
                        // read vm.isCancelContainerVisible
                        vmIsCancelContainerVisible = vm.isCancelContainerVisible();
                    }
                    updateRegistration(11, vmIsCancelContainerVisible);


                    if (vmIsCancelContainerVisible != null) {
                        // read vm.isCancelContainerVisible.get()
                        vmIsCancelContainerVisibleGet = vmIsCancelContainerVisible.get();
                    }
                        vmIsCancelContainerVisibleInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsCancelContainerVisibleGet);
            }
            if ((dirtyFlags & 0x19000L) != 0) {
                    if (vm != null) {
                        // read vm.awayTeamImageUrl
                        vmAwayTeamImageUrl = vm.getAwayTeamImageUrl();
                    }
                    updateRegistration(12, vmAwayTeamImageUrl);


                    if (vmAwayTeamImageUrl != null) {
                        // read vm.awayTeamImageUrl.get()
                        vmAwayTeamImageUrlGet = vmAwayTeamImageUrl.get();
                    }
            }
            // The padding map is passed whole, with no get(); a null model leaves it null for
            // setPadding.
            if ((dirtyFlags & 0x1a000L) != 0) {
                    if (vm != null) {
                        // read vm.paddingStart
                        vmPaddingStart = vm.getPaddingStart();
                    }
                    // Slot 13 holds an ObservableArrayMap rather than an ObservableField, so
                    // changes to its entries are what trigger onChangeVmPaddingStart.
                    updateRegistration(13, vmPaddingStart);
            }
            if ((dirtyFlags & 0x1c000L) != 0) {
                    if (vm != null) {
                        // read vm.homeTeamImageUrl
                        vmHomeTeamImageUrl = vm.getHomeTeamImageUrl();
                    }
                    updateRegistration(14, vmHomeTeamImageUrl);


                    if (vmHomeTeamImageUrl != null) {
                        // read vm.homeTeamImageUrl.get()
                        vmHomeTeamImageUrlGet = vmHomeTeamImageUrl.get();
                    }
            }
        }
        // Each view update uses the same mask as its read block, so it writes only values computed
        // in this pass; for example, with only bit 12 set, only the away logo is reloaded.
        if ((dirtyFlags & 0x19000L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.loadScheduleTeamLogo(this.scheduleAwayTeamLogo, vmAwayTeamImageUrlGet);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleAwayTeamName, vmAwayTeamNameGet);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            // Visibility values go in as ints to the app's own DataBindingUtils.setVisibility, not
            // to View.setVisibility directly.
            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleCanceledLabelContainer, vmIsCancelContainerVisibleInteger);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            // The home logo uses the same loader as the away logo but is driven by bit 14, so the
            // two images reload independently.
            de.meldalio.sport.ui.DataBindingUtils.loadScheduleTeamLogo(this.scheduleHomeTeamLogo, vmHomeTeamImageUrlGet);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleHomeTeamName, vmHomeTeamNameGet);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleInConferenceIcon, vmIsInConferenceArrowVisibleInteger);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleLiveLabelContainer, vmIsLiveContainerVisibleInteger);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            // The padding update reads the whole map; its keys are ViewPosition values.
            de.meldalio.sport.ui.DataBindingUtils.setPadding(this.scheduleMetadataContainer, vmPaddingStart);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.schedulePlayIcon, vmIsEventPlayButtonVisibleInteger);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleScore, vmScoreGet);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleState, vmStateGet);
        }
        // scheduleState gets two independent updates: text through bit 5 here above, visibility
        // through bit 2 here, so changing one does not reapply the other.
        if ((dirtyFlags & 0x18004L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleState, vmIsStateTextViewVisibleInteger);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTournament, vmTournamentGet);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTournamentStartTime, vmStartTimeGet);
        }
        // Runs the included badge's pending bindings after this row's own views, every pass,
        // whatever bits were set.
        executeBindingsOn(scheduleCanceledBadge);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.awayTeamName
        flag 1 (0x2L): vm.isLiveContainerVisible
        flag 2 (0x4L): vm.isStateTextViewVisible
        flag 3 (0x8L): scheduleCanceledBadge
        flag 4 (0x10L): vm.score
        flag 5 (0x20L): vm.state
        flag 6 (0x40L): vm.isInConferenceArrowVisible
        flag 7 (0x80L): vm.tournament
        flag 8 (0x100L): vm.homeTeamName
        flag 9 (0x200L): vm.isEventPlayButtonVisible
        flag 10 (0x400L): vm.startTime
        flag 11 (0x800L): vm.isCancelContainerVisible
        flag 12 (0x1000L): vm.awayTeamImageUrl
        flag 13 (0x2000L): vm.paddingStart
        flag 14 (0x4000L): vm.homeTeamImageUrl
        flag 15 (0x8000L): vm
        flag 16 (0x10000L): null
    flag mapping end*/
}
