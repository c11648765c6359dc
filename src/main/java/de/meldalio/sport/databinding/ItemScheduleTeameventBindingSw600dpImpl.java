/*
 * Binds a team-event schedule row, in its sw600dp layout, to a ScheduleTeamViewModel through
 * AndroidX data binding. The constructor maps the inflated views into numbered slots, hands them
 * to the base class and marks everything dirty. After that, setVm and the onChange handlers set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * object lock. It re-reads only the view-model observables whose own bit is set, or whose global
 * bit is set (0x8000 for a new view model, 0x10000 for a full invalidation), re-registers
 * listeners on them and pushes the values into text, visibility, logo and padding setters. The
 * included canceled-badge binding is invalidated, checked for pending work and executed alongside
 * this one.
 */
package de.meldalio.sport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.meldalio.sport.R;

public class ItemScheduleTeameventBindingSw600dpImpl extends ItemScheduleTeameventBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sixteen slots are reserved, matching the count given to mapBindings. Slot 6 is the
        // container that holds the included canceled_badge layout, and that layout's binding lands
        // in slot 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(6,
                new String[]{"canceled_badge"},
                new int[]{15},
                new int[]{de.meldalio.sport.R.layout.canceled_badge});
        // Views that carry only an id and no expressions: schedule_time_badge goes to slot 14,
        // which the constructor passes to the base class as a plain View.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.schedule_time_badge, 14);
    }

    /**
     * Root FrameLayout from slot 0; the base class gets no reference to it, so it is held here,
     * where its tag is cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks root once and fills a 16-entry array indexed by the slot numbers above;
     * the private constructor then casts each slot to its view type.
     */
    public ItemScheduleTeameventBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ItemScheduleTeameventBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 15 is the number of observables this binding can listen to, local field ids 0 to 14 as
        // used by updateRegistration and onFieldChange; the slot casts must follow the base
        // constructor's parameter order.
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
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags only served to locate views during mapBindings and are cleared once each view
        // sits in its slot.
        this.mboundView0.setTag(null);
        this.scheduleAwayTeamLogo.setTag(null);
        this.scheduleAwayTeamName.setTag(null);
        // Links the included badge binding to this one as its container, so the badge is handled
        // as part of this binding.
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
        // Stores this binding on root so it can later be looked up from the view.
        setRootTag(root);
        // Schedules the first full bind. The field initializer's all-ones value is replaced by the
        // single bit 0x10000, which every update mask in executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: pending bits are dropped because 0x10000 alone already selects
            // every branch, since 0x1fff7 and each 0x18xxx mask contain it.
            mDirtyFlags = 0x10000L;
        }
        // The badge is invalidated separately because its values are not covered by this binding's
        // flags.
        scheduleCanceledBadge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if any of this binding's own bits is set; otherwise the answer comes from the
        // included badge, so a pending badge update counts as pending for the whole row.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (scheduleCanceledBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1, the same id setVm announces through notifyPropertyChanged, is accepted. Any
        // other id returns false to show that the variable does not belong to this layout. A null
        // value is passed on to setVm as it is.
        if (1 == variableId) {
            setVm((de.meldalio.sport.mvp.viewmodels.schedule.ScheduleTeamViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable de.meldalio.sport.mvp.viewmodels.schedule.ScheduleTeamViewModel Vm) {
        // The view model is stored before bit 0x8000 is set, so a pass that sees the bit reads the
        // new one; 0x8000 makes every vm branch in executeBindings re-read its observable even
        // when that observable's own bit is clear.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        // Listeners on this binding are told that id 1 changed, then a rebind pass is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included badge observes under the same lifecycle owner.
        this.scheduleCanceledBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and each case
        // maps it to its bit in the flag table below. Ids outside 0 to 14 return false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeVmAwayTeamName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeVmIsLiveContainerVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeVmIsStateTextViewVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3:
                // Slot 3 carries the included badge binding rather than an ObservableField.
                return onChangeScheduleCanceledBadge((de.meldalio.sport.databinding.CanceledBadgeBinding) object, fieldId);
            case 4:
                return onChangeVmScore((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeVmState((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeVmIsInConferenceArrowVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7:
                return onChangeVmTournament((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onChangeVmHomeTeamName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9:
                return onChangeVmIsEventPlayButtonVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 10:
                return onChangeVmStartTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11:
                return onChangeVmIsCancelContainerVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 12:
                return onChangeVmAwayTeamImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13:
                return onChangeVmPaddingStart((androidx.databinding.ObservableArrayMap<de.meldalio.sport.ui.ViewPosition, java.lang.Integer>) object, fieldId);
            case 14:
                return onChangeVmHomeTeamImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmAwayTeamName(androidx.databinding.ObservableField<java.lang.String> VmAwayTeamName, int fieldId) {
        // fieldId 0 is the id an ObservableField reports when set replaces its value, and other
        // ids are ignored. Returning true tells the base class that a rebind is needed. Every
        // handler below follows this pattern with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmIsLiveContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsLiveContainerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmIsStateTextViewVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsStateTextViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 only leads to a rebind request, because no mask in executeBindings reads it; the
     * badge itself is refreshed by executeBindingsOn at the end of each pass.
     */
    private boolean onChangeScheduleCanceledBadge(de.meldalio.sport.databinding.CanceledBadgeBinding ScheduleCanceledBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmScore(androidx.databinding.ObservableField<java.lang.String> VmScore, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmState(androidx.databinding.ObservableField<java.lang.String> VmState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmIsInConferenceArrowVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsInConferenceArrowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTournament(androidx.databinding.ObservableField<java.lang.String> VmTournament, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmHomeTeamName(androidx.databinding.ObservableField<java.lang.String> VmHomeTeamName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmIsEventPlayButtonVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsEventPlayButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmStartTime(androidx.databinding.ObservableField<java.lang.String> VmStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmIsCancelContainerVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsCancelContainerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAwayTeamImageUrl(androidx.databinding.ObservableField<java.lang.String> VmAwayTeamImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Changes to the padding map reach this handler with fieldId 0 and mark 0x2000.
     */
    private boolean onChangeVmPaddingStart(androidx.databinding.ObservableArrayMap<de.meldalio.sport.ui.ViewPosition, java.lang.Integer> VmPaddingStart, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmHomeTeamImageUrl(androidx.databinding.ObservableField<java.lang.String> VmHomeTeamImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means that bits set by a listener while views are
        // being written survive into the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for when vm or an observable is null: strings stay null and the visibility ints
        // stay 0, so a missing view model clears the texts and passes 0 to setVisibility.
        java.lang.Integer vmIsLiveContainerVisibleGetInteger0 = null;
        java.lang.String vmAwayTeamImageUrlGet = null;
        int vmIsEventPlayButtonVisibleGetInteger = 0;
        int vmIsInConferenceArrowVisibleGetInteger = 0;
        int vmIsCancelContainerVisibleGetInteger = 0;
        java.lang.String vmTournament = null;
        // vm is read once into a local, so every branch of this pass uses the same view model even
        // if setVm runs meanwhile.
        de.meldalio.sport.mvp.viewmodels.schedule.ScheduleTeamViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmAwayTeamName1 = null;
        java.lang.String vmAwayTeamNameGet = null;
        java.lang.String vmState = null;
        java.lang.String vmHomeTeamImageUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmHomeTeamImageUrl = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsLiveContainerVisible = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsStateTextViewVisible = null;
        androidx.databinding.ObservableField<java.lang.String> vmTournament1 = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsCancelContainerVisible = null;
        int vmIsStateTextViewVisibleGetInteger = 0;
        int vmIsLiveContainerVisibleGetInteger = 0;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsInConferenceArrowVisible = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsEventPlayButtonVisible = null;
        java.lang.String vmHomeTeamNameGet = null;
        androidx.databinding.ObservableArrayMap<de.meldalio.sport.ui.ViewPosition, java.lang.Integer> vmPaddingStart = null;
        androidx.databinding.ObservableField<java.lang.String> vmScore = null;
        androidx.databinding.ObservableField<java.lang.String> vmAwayTeamImageUrl = null;
        java.lang.String vmStartTime = null;
        java.lang.String vmScoreGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmStartTime1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmState1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmHomeTeamName1 = null;

        // 0x1fff7 covers every bit from 0 to 16 except 0x8, so the read phase is skipped when only
        // the badge changed.
        if ((dirtyFlags & 0x1fff7L) != 0) {


            // Each block's mask is its own bit plus 0x8000 and 0x10000. For example, a set on
            // awayTeamName leaves dirtyFlags at 0x1, and 0x1 & 0x18001 = 0x1, so only this block
            // and its setText run; a setVm leaves 0x8000, and every block runs.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (vm != null) {
                        // read vm.awayTeamName
                        vmAwayTeamName1 = vm.getAwayTeamName();
                    }
                    // Moves the listener for slot 0 to the observable just read, dropping the one
                    // on a previous view model's field; with a null vm it is handed null and slot
                    // 0 stops listening.
                    updateRegistration(0, vmAwayTeamName1);


                    if (vmAwayTeamName1 != null) {
                        // read vm.awayTeamName.get()
                        vmAwayTeamNameGet = vmAwayTeamName1.get();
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
                        vmIsLiveContainerVisibleGetInteger0 = vmIsLiveContainerVisible.get();
                    }
                // safeUnbox turns a null Integer into 0, so a missing field or vm yields the
                // visibility value 0 rather than an exception.
                vmIsLiveContainerVisibleGetInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLiveContainerVisibleGetInteger0);
            }
            // scheduleState takes its visibility from this block (bit 0x4) and its text from the
            // 0x20 block, so either can change without re-reading the other.
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (vm != null) {
                        // read vm.isStateTextViewVisible
                        vmIsStateTextViewVisible = vm.isStateTextViewVisible();
                    }
                    updateRegistration(2, vmIsStateTextViewVisible);


                    if (vmIsStateTextViewVisible != null) {
                        // read vm.isStateTextViewVisible.get()
                        vmIsStateTextViewVisibleGetInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsStateTextViewVisible.get());
                    }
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
                        vmState1 = vm.getState();
                    }
                    updateRegistration(5, vmState1);


                    if (vmState1 != null) {
                        // read vm.state.get()
                        vmState = vmState1.get();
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
                        vmIsInConferenceArrowVisibleGetInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsInConferenceArrowVisible.get());
                    }
            }
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (vm != null) {
                        // read vm.tournament
                        vmTournament1 = vm.getTournament();
                    }
                    updateRegistration(7, vmTournament1);


                    if (vmTournament1 != null) {
                        // read vm.tournament.get()
                        vmTournament = vmTournament1.get();
                    }
            }
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (vm != null) {
                        // read vm.homeTeamName
                        vmHomeTeamName1 = vm.getHomeTeamName();
                    }
                    updateRegistration(8, vmHomeTeamName1);


                    if (vmHomeTeamName1 != null) {
                        // read vm.homeTeamName.get()
                        vmHomeTeamNameGet = vmHomeTeamName1.get();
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
                        vmIsEventPlayButtonVisibleGetInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsEventPlayButtonVisible.get());
                    }
            }
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (vm != null) {
                        // read vm.startTime
                        vmStartTime1 = vm.getStartTime();
                    }
                    updateRegistration(10, vmStartTime1);


                    if (vmStartTime1 != null) {
                        // read vm.startTime.get()
                        vmStartTime = vmStartTime1.get();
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
                        vmIsCancelContainerVisibleGetInteger = androidx.databinding.ViewDataBinding.safeUnbox(vmIsCancelContainerVisible.get());
                    }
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
            // paddingStart is a map, and no get is done on it; the whole map is passed to
            // setPadding further down.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (vm != null) {
                        // read vm.paddingStart
                        vmPaddingStart = vm.getPaddingStart();
                    }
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
        // The view writes repeat the read masks, so a view is touched only when its value was
        // re-read in this pass; values read as null or 0 are still written.
        if ((dirtyFlags & 0x19000L) != 0) {

            // The URL may be null when vm or its awayTeamImageUrl field is null, and it is passed
            // on as it is.
            de.meldalio.sport.ui.DataBindingUtils.loadScheduleTeamLogo(this.scheduleAwayTeamLogo, vmAwayTeamImageUrlGet);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleAwayTeamName, vmAwayTeamNameGet);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            // Receives 0 from safeUnbox when the field or vm is null.
            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleCanceledLabelContainer, vmIsCancelContainerVisibleGetInteger);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.loadScheduleTeamLogo(this.scheduleHomeTeamLogo, vmHomeTeamImageUrlGet);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleHomeTeamName, vmHomeTeamNameGet);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleInConferenceIcon, vmIsInConferenceArrowVisibleGetInteger);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleLiveLabelContainer, vmIsLiveContainerVisibleGetInteger);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            // Receives null when vm is null.
            de.meldalio.sport.ui.DataBindingUtils.setPadding(this.scheduleMetadataContainer, vmPaddingStart);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.schedulePlayIcon, vmIsEventPlayButtonVisibleGetInteger);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleScore, vmScoreGet);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleState, vmState);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            // Same view as the setText above, but driven by bit 0x4 instead of 0x20.
            de.meldalio.sport.ui.DataBindingUtils.setVisibility(this.scheduleState, vmIsStateTextViewVisibleGetInteger);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTournament, vmTournament);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTournamentStartTime, vmStartTime);
        }
        // Runs the included badge's pending bindings on every pass, whatever dirtyFlags held,
        // after this row's own views are written.
        executeBindingsOn(scheduleCanceledBadge);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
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
