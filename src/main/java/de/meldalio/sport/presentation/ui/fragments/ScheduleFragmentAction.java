/*
 * Exposes a ScheduleFragment as a no-argument Kotlin function whose kind selects the handler. Kind
 * 0 calls onScheduleRetry, 1 calls onScheduleBack, and any other value calls onScheduleRefresh,
 * each receiving the stored fragment.
 */
package de.meldalio.sport.presentation.ui.fragments;

import kotlin.jvm.functions.Function0;

public final class ScheduleFragmentAction implements Function0 {
    public final int kind;
    public final ScheduleFragment fragment;

    public ScheduleFragmentAction(ScheduleFragment scheduleFragment, int kind) {
        this.kind = kind;
        this.fragment = scheduleFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ScheduleFragment.onScheduleRetry(this.fragment);
            case 1:
                return ScheduleFragment.onScheduleBack(this.fragment);
            default:
                return ScheduleFragment.onScheduleRefresh(this.fragment);
        }
    }
}
