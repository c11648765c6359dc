/*
 * Stores one target whose type depends on a kind code and, when invoked, passes it to one of three
 * functions: a PagerState reader for kind 0, the requested-page resolver for a List under kind 1,
 * and the slider component's MutableStateFlow function for any other kind.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class TeaserGridStateLambda implements Function0 {
    public final int kind;
    /**
     * A non-null target whose type does not match its kind throws ClassCastException in invoke; a
     * null target passes every cast.
     */
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TeaserGridScreenKt$TeaserGridPhoneScreen$1$3$1.TeaserGridPhoneScreen$lambda$1$lambda$0((PagerState) target);
            case 1:
                return TeaserGridScreenKt.resolveRequestedPageIndex((List) target);
            default:
                return TeaserGridSliderComponentKt.TeaserGridSliderComponent$lambda$21$lambda$20((MutableStateFlow) target);
        }
    }

    public TeaserGridStateLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
