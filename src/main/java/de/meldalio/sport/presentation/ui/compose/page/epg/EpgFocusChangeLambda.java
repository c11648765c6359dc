/*
 * Wraps a MutableState and a kind code as one Function1 that receives a FocusState and forwards
 * both to one of four focus-change handlers, in the EPG screen or the event-lane and teaser-grid
 * panels, returning the handler's result.
 */
package de.meldalio.sport.presentation.ui.compose.page.epg;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import de.meldalio.sport.presentation.ui.compose.page.panel.EventLanePanelComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.TeaserGridPanelComponentKt;

import kotlin.jvm.functions.Function1;

public final class EpgFocusChangeLambda implements Function1 {
    /**
     * Values 0, 1 and 2 pick their own handler; any other value goes to the teaser-grid panel
     * handler.
     */
    public final int kind;
    public final MutableState stateHolder;

    /**
     * The argument is cast to FocusState, so any other non-null type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return EpgScreenKt.Body$lambda$3$lambda$2(stateHolder, (FocusState) value);
            case 1:
                return EventLanePanelComponentKt.EventLanePanelComponent$lambda$20$lambda$19(
                        stateHolder, (FocusState) value);
            case 2:
                return EventLanePanelComponentKt.EventLanePanelComponent$lambda$32$lambda$31(
                        stateHolder, (FocusState) value);
            default:
                return TeaserGridPanelComponentKt.TeaserGridPanelComponent$lambda$31$lambda$30(
                        stateHolder, (FocusState) value);
        }
    }

    public EpgFocusChangeLambda(MutableState stateHolder, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
    }
}
