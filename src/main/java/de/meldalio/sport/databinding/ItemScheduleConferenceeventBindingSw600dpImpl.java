/*
 * Binds one conference-event row in its wide-screen layout to a ScheduleConferenceViewModel and
 * owns the binding of an included canceled badge. Setting the vm, or a change in any of the vm's
 * eight observable fields, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock. It then re-reads only the fields whose bits are set,
 * re-registers listeners on them, and writes text, visibility or logo values to the matching
 * views. Invalidation, pending-binding checks, the lifecycle owner and execution are all passed on
 * to the badge binding.
 */
package de.meldalio.sport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemScheduleConferenceeventBindingSw600dpImpl extends ItemScheduleConferenceeventBinding  {

    /**
     * Describes the one included layout: the view in binding slot 4 holds canceled_badge, and that
     * layout's binding is stored in slot 10 of the 13-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag, with their slots: time badge 9, metadata
     * container 11, flags layout 12; executeBindings writes no data to any of them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(4, 
            new String[] {"canceled_badge"},
            new int[] {10},
            new int[] {de.meldalio.sport.R.layout.canceled_badge});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.meldalio.sport.R.id.schedule_time_badge, 9);
        sViewsWithIds.put(de.meldalio.sport.R.id.schedule_metadata_container, 11);
        sViewsWithIds.put(de.meldalio.sport.R.id.schedule_flags_layout, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks the inflated tree once and fills a 13-slot array, which the private
     * constructor casts into the named view fields.
     */
    public ItemScheduleConferenceeventBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemScheduleConferenceeventBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, ids 0 to 8, shared by onFieldChange and
        // updateRegistration; the array indices below must match sIncludes and sViewsWithIds.
        super(bindingComponent, root, 9
            , (de.meldalio.sport.databinding.CanceledBadgeBinding) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the included badge binding a child of this binding.
        setContainedBinding(this.scheduleCanceledBadge);
        this.scheduleCanceledLabelContainer.setTag(null);
        this.scheduleEventTitle.setTag(null);
        this.scheduleLeagueLogo.setTag(null);
        this.scheduleLiveLabelContainer.setTag(null);
        this.schedulePlayIcon.setTag(null);
        this.scheduleSkyLogo.setTag(null);
        this.scheduleTournament.setTag(null);
        this.scheduleTournamentStartTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every bound view.
        invalidateAll();
    }

    /**
     * 0x400 is the full-refresh bit and is part of every field mask in executeBindings, so every
     * bound view is rewritten; the badge is invalidated through its own binding.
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
     * Reports pending work if any dirty bit is set here or if the included badge still has unbound
     * changes.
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
     * Variable id 1 is the vm; any other id returns false, meaning it does not belong to this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setVm((de.meldalio.sport.mvp.viewmodels.schedule.ScheduleConferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 is in every field mask, so replacing the vm makes the next pass re-read and
     * re-register all eight vm observables, even if their values are unchanged.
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

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.scheduleCanceledBadge.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration (0 title, 1 cancel visibility, 2 live
     * visibility, 3 badge, 4 league logo, 5 second logo, 6 tournament, 7 play icon, 8 start time);
     * a true result means a dirty bit was set and lets the base class schedule a rebind.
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
     * Each onChange handler sets the one bit for its slot, where slot n gives bit 1<<n (title 0x1,
     * start time 0x100), and only for a whole-object change reported as BR._all; any other
     * property id returns false and leaves the flags alone.
     */
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCancelContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> Vm, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLiveContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> Vm, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is outside mask 0x7f7, so a badge change on its own skips every vm read and view
     * write and only reaches executeBindingsOn.
     */
    private boolean onChangeScheduleCanceledBadge(de.meldalio.sport.databinding.CanceledBadgeBinding ScheduleCanceledBadge, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLeagueLogoUrl(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSkyLogoUrl(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTournament(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsEventPlayButtonVisible(androidx.databinding.ObservableField<java.lang.Integer> Vm, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStartTime(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == de.meldalio.sport.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and zeroed under the lock, so a change that arrives during the pass sets
     * a fresh bit for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.meldalio.sport.mvp.viewmodels.schedule.ScheduleConferenceViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsCancelContainerVisible = null;
        java.lang.String vmStartTimeGet1 = null;
        java.lang.String vmSkyLogoUrlGet1 = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsLiveContainerVisible = null;
        int vmIsEventPlayButtonVisibleGetValue1 = 0;
        int vmIsCancelContainerVisibleGetValue = 0;
        int vmIsLiveContainerVisibleGetValue = 0;
        androidx.databinding.ObservableField<java.lang.String> vmStartTime = null;
        androidx.databinding.ObservableField<java.lang.String> vmLeagueLogoUrl = null;
        java.lang.String vmLeagueLogoUrlGet1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmSkyLogoUrl = null;
        androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsEventPlayButtonVisible = null;
        androidx.databinding.ObservableField<java.lang.String> vmTournament = null;
        java.lang.String vmTitleGet1 = null;
        java.lang.String vmTournamentGet1 = null;

        // 0x7f7 is every bit except the badge's 0x8, and each block below uses 0x600 (new vm or
        // full refresh) plus its own field bit. For example, if only the title changes, dirtyFlags
        // is 0x1, so only the 0x601 block runs and only the title TextView is set.
        if ((dirtyFlags & 0x7f7L) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Registering a null field still drops the listener on whatever observable
                    // slot 0 held before, so an old view model stops triggering rebinds.
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet1 = vmTitle.get();
                    }
            }
            // When vm, the field or its value is null, safeUnbox yields 0, and that 0 is what
            // setVisibility receives.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (vm != null) {
                        // read vm.isCancelContainerVisible
                        vmIsCancelContainerVisible = vm.isCancelContainerVisible();
                    }
                    updateRegistration(1, vmIsCancelContainerVisible);


                // read vm.isCancelContainerVisible.get()
                vmIsCancelContainerVisibleGetValue = safeUnbox(vmIsCancelContainerVisible != null ? vmIsCancelContainerVisible.get() : null);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (vm != null) {
                        // read vm.isLiveContainerVisible
                        vmIsLiveContainerVisible = vm.isLiveContainerVisible();
                    }
                    updateRegistration(2, vmIsLiveContainerVisible);


                // read vm.isLiveContainerVisible.get()
                vmIsLiveContainerVisibleGetValue = safeUnbox(vmIsLiveContainerVisible != null ? vmIsLiveContainerVisible.get() : null);
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (vm != null) {
                        // read vm.leagueLogoUrl
                        vmLeagueLogoUrl = vm.getLeagueLogoUrl();
                    }
                    updateRegistration(4, vmLeagueLogoUrl);


                    if (vmLeagueLogoUrl != null) {
                        // read vm.leagueLogoUrl.get()
                        vmLeagueLogoUrlGet1 = vmLeagueLogoUrl.get();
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
                        vmSkyLogoUrlGet1 = vmSkyLogoUrl.get();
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
                        vmTournamentGet1 = vmTournament.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (vm != null) {
                        // read vm.isEventPlayButtonVisible
                        vmIsEventPlayButtonVisible = vm.isEventPlayButtonVisible();
                    }
                    updateRegistration(7, vmIsEventPlayButtonVisible);


                // read vm.isEventPlayButtonVisible.get()
                vmIsEventPlayButtonVisibleGetValue1 = safeUnbox(vmIsEventPlayButtonVisible != null ? vmIsEventPlayButtonVisible.get() : null);
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (vm != null) {
                        // read vm.startTime
                        vmStartTime = vm.getStartTime();
                    }
                    updateRegistration(8, vmStartTime);


                    if (vmStartTime != null) {
                        // read vm.startTime.get()
                        vmStartTimeGet1 = vmStartTime.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x602L) != 0) {

            // Each view is written only under the same mask that read its value, so a local left
            // at its default by a skipped block is never applied.
            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleCanceledLabelContainer, vmIsCancelContainerVisibleGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleEventTitle, vmTitleGet1);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Both logo views go through the same helper with a URL string, which is null when vm
            // or its field is null.
            de.meldalio.sport.ui.DataBindingUtils.loadScheduleConferenceLogo(this.scheduleLeagueLogo, vmLeagueLogoUrlGet1);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleLiveLabelContainer, vmIsLiveContainerVisibleGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.schedulePlayIcon, vmIsEventPlayButtonVisibleGetValue1);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.loadScheduleConferenceLogo(this.scheduleSkyLogo, vmSkyLogoUrlGet1);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTournament, vmTournamentGet1);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTournamentStartTime, vmStartTimeGet1);
        }
        // Runs the included badge's pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(scheduleCanceledBadge);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
