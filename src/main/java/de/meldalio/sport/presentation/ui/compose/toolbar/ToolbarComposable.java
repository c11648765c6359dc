/*
 * Packs a toolbar focus helper, a MutableStateFlow, a changed mask and one extra payload into a
 * two-argument Kotlin function taking a Composer and an Integer. The kind picks a static recompose
 * function and also decides how the payload is read: as an IPerformActionUseCase for kinds 0 and
 * 1, and as a MainPageToolbarItem for every other kind.
 */
package de.meldalio.sport.presentation.ui.compose.toolbar;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.MainPageToolbarItem;
import de.meldalio.sport.domain.usecase.IPerformActionUseCase;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.ToolbarFocusHelper;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToolbarComposable implements Function2 {
    public final int kind;
    public final ToolbarFocusHelper focusHelper;
    /**
     * Typed as Object because its meaning depends on kind, so the cast in invoke only succeeds
     * when the constructor was given a payload that suits the kind.
     */
    public final Object payload;
    public final MutableStateFlow state;
    public final int changed;

    /**
     * Always sets kind to 0, so objects built with this constructor only ever reach
     * recomposeToolbar.
     */
    public ToolbarComposable(ToolbarFocusHelper toolbarFocusHelper, IPerformActionUseCase performActionUseCase, MutableStateFlow mutableStateFlow, int changed) {
        this.kind = 0;
        this.focusHelper = toolbarFocusHelper;
        this.payload = performActionUseCase;
        this.state = mutableStateFlow;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                return ToolbarScreenKt.recomposeToolbar(this.focusHelper, (IPerformActionUseCase) payload, this.state, this.changed, (Composer) composer, ((Integer) flags).intValue());
            case 1:
                return ToolbarTabScreenKt.recomposeToolbarTabs(this.focusHelper, (IPerformActionUseCase) payload, this.state, this.changed, (Composer) composer, ((Integer) flags).intValue());
            // The argument order differs here: state is passed before payload, unlike the two
            // use-case branches above.
            default:
                return ToolbarScreenKt.recomposeMainPageItem(this.focusHelper, this.state, (MainPageToolbarItem) payload, this.changed, (Composer) composer, ((Integer) flags).intValue());
        }
    }

    /**
     * General constructor. The caller supplies kind and must pass a matching payload, for example
     * a MainPageToolbarItem with kind 2 or an IPerformActionUseCase with kind 1.
     */
    public ToolbarComposable(ToolbarFocusHelper toolbarFocusHelper, MutableStateFlow mutableStateFlow, Object payload, int changed, int kind) {
        this.kind = kind;
        this.focusHelper = toolbarFocusHelper;
        this.state = mutableStateFlow;
        this.payload = payload;
        this.changed = changed;
    }
}
