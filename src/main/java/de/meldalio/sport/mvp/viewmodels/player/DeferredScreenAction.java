/*
 * Uses the same deferred-dispatch scheme as DeferredPageAction, but with three untyped arguments.
 * The constructor stores an opcode and the arguments, and invoke casts them to the chosen
 * handler's parameter types and returns its result. Argument types are checked only by those casts
 * when invoke runs.
 */
package de.meldalio.sport.mvp.viewmodels.player;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import de.meldalio.sport.data.entities.SideSubMenuItem;
import de.meldalio.sport.data.entities.SubMenuItem;
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem;
import de.meldalio.sport.data.entities.nested.NestedEvent;
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel;
import de.meldalio.sport.domain.usecase.IPerformActionUseCase;
import de.meldalio.sport.presentation.ui.compose.menu.MenuScreenKt;
import de.meldalio.sport.presentation.ui.compose.menu.SubMenuScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.TeaserGridPanelComponentKt;
import de.meldalio.sport.ui.compose.player.MagentaDebugOverlayScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Dispatches one of several three-argument actions, selected by {@code opcode}.
 */
public final class DeferredScreenAction implements Function0 {
    public final Object secondArg;

    public final Object firstArg;

    public final Object thirdArg;

    public final int opcode;

    /**
     * General constructor; it takes firstArg before the opcode, so its argument order differs from
     * DeferredPageAction's.
     */
    public DeferredScreenAction(Object firstArg, int opcode, Object secondArg, Object thirdArg) {
        this.opcode = opcode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Shortcut for the debug overlay action. Opcode 5 has no case, so invoke takes the default
     * branch, which reads the view model from secondArg and the context from firstArg, matching
     * the slots assigned below.
     */
    public DeferredScreenAction(DebugOverlayViewModel viewModel, Context context, MutableStateFlow stateFlow) {
        this.opcode = 5;
        this.secondArg = viewModel;
        this.firstArg = context;
        this.thirdArg = stateFlow;
    }

    @Override
    public final Object invoke() {
        int opcode = this.opcode;
        Object thirdArg = this.thirdArg;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        // Opcodes 0 to 4 have their own branches; 5 and every other value go to the default.
        switch (opcode) {
            case 0:
                // Uses the same Context-first, view-model-second slots as the default branch, so
                // one argument layout serves both.
                return DebugOverlayViewModel.handleNetworkInfo((Context) firstArg, (DebugOverlayViewModel) secondArg, (DebugOverlayInfoItem.NetworkInfo) thirdArg);
            case 1:
                return MenuScreenKt.onSideSubMenuItemAction((SideSubMenuItem) firstArg, (INavigationItem) secondArg, (Function1) thirdArg);
            case 2:
                return SubMenuScreenKt.performSubMenuItemAction((MutableStateFlow) firstArg, (IPerformActionUseCase) secondArg, (SubMenuItem) thirdArg);
            case 3:
                return EpgScreenKt.onEpgEventAction((Function1) firstArg, (NestedEvent) secondArg, (MutableState) thirdArg);
            case 4:
                return TeaserGridPanelComponentKt.onTeaserPanelAction((Function1) firstArg, (NestedTeaserPanel) secondArg, (MutableState) thirdArg);
            default:
                return MagentaDebugOverlayScreenKt.onDebugOverlayAction((DebugOverlayViewModel) secondArg, (Context) firstArg, (MutableStateFlow) thirdArg);
        }
    }
}
