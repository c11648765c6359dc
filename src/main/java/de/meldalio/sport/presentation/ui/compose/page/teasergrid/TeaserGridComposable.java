/*
 * Stores the teaser-grid screen's arguments, including its selection, back and retry callbacks and
 * a MutableStateFlow, so that one Function2 can later call either the screen entry point or its
 * dispatch content with a Composer and a changed value. Both targets share one parameter order, so
 * the same fields feed either call.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.PageFocusHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class TeaserGridComposable implements Function2 {
    /**
     * 0 calls TeaserGridScreen; any other value calls TeaserGridDispatchContent.
     */
    public final int kind;
    public final ContentGroup contentGroup;
    public final PageFocusHelper focusHelper;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onRetry;
    /**
     * Passed by reference, so the target works with the same flow instance the creator supplied,
     * not a snapshot of its value.
     */
    public final MutableStateFlow uiState;
    /**
     * Passed unchanged as the int after uiState in both branches.
     */
    public final int changedFlags;

    /**
     * The three callbacks are forwarded without being run here; when they run is decided by the
     * target function.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return TeaserGridScreenKt.TeaserGridScreen(
                        contentGroup,
                        focusHelper,
                        onSelect,
                        onBack,
                        onRetry,
                        uiState,
                        changedFlags,
                        (Composer) composer,
                        (Integer) changed);
            default:
                return TeaserGridScreenKt.TeaserGridDispatchContent(
                        contentGroup,
                        focusHelper,
                        onSelect,
                        onBack,
                        onRetry,
                        uiState,
                        changedFlags,
                        (Composer) composer,
                        (Integer) changed);
        }
    }

    public TeaserGridComposable(ContentGroup contentGroup, PageFocusHelper focusHelper,
                                Function1 onSelect, Function0 onBack, Function0 onRetry,
                                MutableStateFlow uiState, int changedFlags, int kind) {
        this.kind = kind;
        this.contentGroup = contentGroup;
        this.focusHelper = focusHelper;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.uiState = uiState;
        this.changedFlags = changedFlags;
    }
}
