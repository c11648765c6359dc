/*
 * Binds one schedule-conference list row to a ScheduleConferenceViewModel, showing its title,
 * tournament, start time, two logos and three visibility-controlled containers, and drives an
 * included canceled-badge binding. setVm or an ObservableField change sets bits in mDirtyFlags,
 * and each change is followed by a rebind request that ends in executeBindings. executeBindings
 * snapshots and clears those bits, re-reads only the affected observables, re-registers listeners
 * on them and writes only the matching views. The included badge shares this binding's lifecycle
 * owner, invalidation and pending state, and it is bound after this row's own views.
 */
package de.meldalio.sport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Every mutation of mDirtyFlags happens inside synchronized(this), so flags set by observable
 * callbacks and by executeBindings' snapshot-and-clear cannot interleave.
 */
public class ItemScheduleConferenceeventBindingImpl extends ItemScheduleConferenceeventBinding {

    /**
     * Describes the 13 binding slots of the row layout, with the canceled_badge layout included
     * inside slot 4 and its binding placed in slot 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions (slots 9, 11 and 12), so mapBindings fills
     * their slots by id lookup rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 matches the slot count passed to mapBindings below, and every slot index used here
        // and in the constructor, from 0 to 12, lies inside it.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(4, 
            new String[] {"canceled_badge"},
            new int[] {10},
            new int[] {de.meldalio.sport.R.layout.canceled_badge});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.meldalio.sport.R.id.schedule_time_badge, 9);
        sViewsWithIds.put(de.meldalio.sport.R.id.schedule_metadata_container, 11);
        sViewsWithIds.put(de.meldalio.sport.R.id.schedule_flags_layout, 12);
    }
    /**
     * Root FrameLayout from slot 0; it carries no binding expression and is kept only to clear its
     * tag.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Inflation entry point: mapBindings walks the view tree once and returns the 13-slot array
     * that the private constructor casts into typed view fields.
     */
    public ItemScheduleConferenceeventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed to super is the count of observable slots, matching localFieldId 0 to 8 handled
     * in onFieldChange and in the updateRegistration calls of executeBindings.
     */
    private ItemScheduleConferenceeventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (de.meldalio.sport.databinding.CanceledBadgeBinding) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these bound views, leaving each tag null
        // after construction.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included badge binding as a child of this one.
        setContainedBinding(this.scheduleCanceledBadge);
        this.scheduleCanceledLabelContainer.setTag(null);
        this.scheduleEventTitle.setTag(null);
        this.scheduleLeagueLogo.setTag(null);
        this.scheduleLiveLabelContainer.setTag(null);
        this.schedulePlayIcon.setTag(null);
        this.scheduleSkyLogo.setTag(null);
        this.scheduleTournament.setTag(null);
        this.scheduleTournamentStartTime.setTag(null);
        // After all fields are assigned, invalidateAll schedules the first full bind, so the row
        // is populated even if setVm is never called.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x400 instead of OR-ing it because that bit is part of every mask tested in
     * executeBindings, so it already forces all seven view groups to refresh. The badge is
     * invalidated too, since its bindings run only through executeBindingsOn at the end of
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        scheduleCanceledBadge.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if either this row's own flags or the included badge still need
     * binding. Callers use it to decide whether executeBindings has anything to do.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (scheduleCanceledBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter used by variable id: only id 1 is accepted and any other id returns false
     * without side effects. A non-null value of another type fails the cast with
     * ClassCastException, while null passes through and clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of the "vm" variable
        if (1 == variableId) {
            setVm((de.meldalio.sport.mvp.viewmodels.schedule.ScheduleConferenceViewModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 is present in all seven masks in executeBindings, so a new view model, or null,
     * re-reads every observable, moves every listener registration and rewrites every bound view.
     */
    @Override
    public void setVm(@Nullable de.meldalio.sport.mvp.viewmodels.schedule.ScheduleConferenceViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included badge so both bindings observe under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        scheduleCanceledBadge.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot index given to updateRegistration, so each case casts back to the
     * observable type registered in that slot. A true result marks the change as handled; an
     * unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmIsCancelContainerVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmIsLiveContainerVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeScheduleCanceledBadge((de.meldalio.sport.databinding.CanceledBadgeBinding) object, fieldId);
            case 4 :
                return onChangeVmLeagueLogoUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmSkyLogoUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmTournament((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmIsEventPlayButtonVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeVmStartTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the whole-value notification that ObservableField.set sends. For
     * example, setting vm.getTitle() to a new string sets 0x1, and the next executeBindings
     * refreshes only the event title.
     */
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCancelContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsCancelContainerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLiveContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsLiveContainerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 for a whole-object change reported by the included badge binding.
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
    private boolean onChangeVmLeagueLogoUrl(androidx.databinding.ObservableField<java.lang.String> VmLeagueLogoUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSkyLogoUrl(androidx.databinding.ObservableField<java.lang.String> VmSkyLogoUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTournament(androidx.databinding.ObservableField<java.lang.String> VmTournament, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsEventPlayButtonVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsEventPlayButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStartTime(androidx.databinding.ObservableField<java.lang.String> VmStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two passes, first reading the changed observables into locals and then writing
     * views. Each view is written only under the same mask that read its value, so defaults such
     * as null or 0 never reach a view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen atomically, so a change that arrives while views are being
        // written sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGet = null;
        java.lang.String vmLeagueLogoUrlGet = null;
        java.lang.String vmTournamentGet = null;
        int vmIsEventPlayButtonVisibleGet = 0;
        java.lang.String vmSkyLogoUrlGet = null;
        int vmIsCancelContainerVisibleGet = 0;
        java.lang.String vmStartTimeGet = null;
        int vmIsLiveContainerVisibleGet = 0;
        androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
        de.meldalio.sport.mvp.viewmodels.schedule.ScheduleConferenceViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsCancelContainerVisible = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsLiveContainerVisible = null;
        androidx.databinding.ObservableField<java.lang.String> vmLeagueLogoUrl = null;
        androidx.databinding.ObservableField<java.lang.String> vmSkyLogoUrl = null;
        androidx.databinding.ObservableField<java.lang.String> vmTournament = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsEventPlayButtonVisible = null;
        androidx.databinding.ObservableField<java.lang.String> vmStartTime = null;

        // 0x7f7 is the union of all seven read masks; bit 0x8 (badge) is left out, so a badge-only
        // change skips every read below.
        if ((dirtyFlags & 0x7f7L) != 0) {


            // Each mask is 0x400 (full invalidation) | 0x200 (new vm) | that field's own bit.
            // Example: only 0x40 set gives 0x40 & 0x601 == 0, so the title is neither read nor
            // re-registered.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Re-registers slot 0 on the current title observable, which moves the
                    // listener when the vm was replaced. A null observable, as when vm is null,
                    // leaves the slot unobserved.
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle.get();
                    }
            }
            // A missing vm or observable yields a null Integer, and safeUnbox turns that into 0
            // before it is passed to setVisibility.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (vm != null) {
                        // read vm.isCancelContainerVisible
                        vmIsCancelContainerVisible = vm.isCancelContainerVisible();
                    }
                    updateRegistration(1, vmIsCancelContainerVisible);


                    // read vm.isCancelContainerVisible.get()
                    vmIsCancelContainerVisibleGet = safeUnbox(vmIsCancelContainerVisible != null ? vmIsCancelContainerVisible.get() : null);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (vm != null) {
                        // read vm.isLiveContainerVisible
                        vmIsLiveContainerVisible = vm.isLiveContainerVisible();
                    }
                    updateRegistration(2, vmIsLiveContainerVisible);


                    // read vm.isLiveContainerVisible.get()
                    vmIsLiveContainerVisibleGet = safeUnbox(vmIsLiveContainerVisible != null ? vmIsLiveContainerVisible.get() : null);
            }
            // Logo URL strings stay null when vm or the observable is missing, and that null is
            // still handed to loadScheduleConferenceLogo below.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (vm != null) {
                        // read vm.leagueLogoUrl
                        vmLeagueLogoUrl = vm.getLeagueLogoUrl();
                    }
                    updateRegistration(4, vmLeagueLogoUrl);


                    if (vmLeagueLogoUrl != null) {
                        // read vm.leagueLogoUrl.get()
                        vmLeagueLogoUrlGet = vmLeagueLogoUrl.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (vm != null) {
                        // read vm.skyLogoUrl
                        vmSkyLogoUrl = vm.getSkyLogoUrl();
                    }
                    updateRegistration(5, vmSkyLogoUrl);


                    if (vmSkyLogoUrl != null) {
                        // read vm.skyLogoUrl.get()
                        vmSkyLogoUrlGet = vmSkyLogoUrl.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (vm != null) {
                        // read vm.tournament
                        vmTournament = vm.getTournament();
                    }
                    updateRegistration(6, vmTournament);


                    if (vmTournament != null) {
                        // read vm.tournament.get()
                        vmTournamentGet = vmTournament.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (vm != null) {
                        // read vm.isEventPlayButtonVisible
                        vmIsEventPlayButtonVisible = vm.isEventPlayButtonVisible();
                    }
                    updateRegistration(7, vmIsEventPlayButtonVisible);


                    // read vm.isEventPlayButtonVisible.get()
                    vmIsEventPlayButtonVisibleGet = safeUnbox(vmIsEventPlayButtonVisible != null ? vmIsEventPlayButtonVisible.get() : null);
            }
            // 0x700 is 0x400 | 0x200 | 0x100, the start-time bit.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (vm != null) {
                        // read vm.startTime
                        vmStartTime = vm.getStartTime();
                    }
                    updateRegistration(8, vmStartTime);


                    if (vmStartTime != null) {
                        // read vm.startTime.get()
                        vmStartTimeGet = vmStartTime.get();
                    }
            }
        }
        // The write phase repeats each read mask, so a view changes only when its own value was
        // re-read in this pass.
        if ((dirtyFlags & 0x602L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleCanceledLabelContainer, vmIsCancelContainerVisibleGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleEventTitle, vmTitleGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.loadScheduleConferenceLogo(this.scheduleLeagueLogo, vmLeagueLogoUrlGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleLiveLabelContainer, vmIsLiveContainerVisibleGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.schedulePlayIcon, vmIsEventPlayButtonVisibleGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.loadScheduleConferenceLogo(this.scheduleSkyLogo, vmSkyLogoUrlGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTournament, vmTournamentGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTournamentStartTime, vmStartTimeGet);
        }
        // The included badge is bound last, after this row's views, and only runs work that is
        // still pending on its own binding.
        executeBindingsOn(scheduleCanceledBadge);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.isCancelContainerVisible
        flag 2 (0x4L): vm.isLiveContainerVisible
        flag 3 (0x8L): scheduleCanceledBadge
        flag 4 (0x10L): vm.leagueLogoUrl
        flag 5 (0x20L): vm.skyLogoUrl
        flag 6 (0x40L): vm.tournament
        flag 7 (0x80L): vm.isEventPlayButtonVisible
        flag 8 (0x100L): vm.startTime
        flag 9 (0x200L): vm
        flag 10 (0x400L): null
    flag mapping end*/
}
