/*
 * Stores the arguments of one of three composable render functions inside a Kotlin two-argument
 * function. A caller later invokes it with a Composer and an Integer, and the stored values are
 * replayed into that call. The int selector picks the target function. The four Object fields take
 * a different meaning and type for each target, and they are cast back only when invoke runs.
 */
package de.meldalio.sport.presentation.ui.compose;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import de.meldalio.sport.backend.cms.model.competitions.Competition;
import de.meldalio.sport.data.entities.SideBaseMenuItem;
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem;
import de.meldalio.sport.data.entities.nested.NestedEvent;
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel;
import de.meldalio.sport.data.entities.page.groupelements.Video;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.MenuFocusHelper;
import de.meldalio.sport.presentation.ui.compose.menu.MenuScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelTextComponentKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ComposableDispatcher implements Function2 {
    public final int index;
    /**
     * item, callback, focusHelper and state hold values of a different type for each selector.
     * With selector 2, for example, item is a ColumnScope, callback a Video, focusHelper a
     * NestedEvent and state a NestedTeaserPanel.
     */
    public final Object item;
    public final Object callback;
    public final int position;
    public final Object focusHelper;
    public final Object state;
    public final int selector;

    /**
     * Sets selector 1, the menu branch. Its parameter order (item, focus helper, index, state,
     * callback, position) differs from the general constructor, but each argument still lands in
     * the field the menu branch later reads.
     */
    public ComposableDispatcher(SideBaseMenuItem sideBaseMenuItem, MenuFocusHelper menuFocusHelper, int index, MutableStateFlow mutableStateFlow, Function0 function0, int position) {
        this.selector = 1;
        this.item = sideBaseMenuItem;
        this.focusHelper = menuFocusHelper;
        this.index = index;
        this.state = mutableStateFlow;
        this.callback = function0;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Object renderCompetitionComponent;
        // Only 0 and 1 are matched exactly; every other value, for example 2 or 5, takes the panel
        // text branch. If a stored object's type does not match the chosen branch, the cast fails
        // here with a ClassCastException.
        switch (this.selector) {
            case 0:
                renderCompetitionComponent = PackageSelectionScreenKt.renderCompetitionComponent((Competition) this.item, (Function0) this.callback, (List) this.focusHelper, (CommonNavigationItem) this.state, this.index, this.position, (Composer) composerObject, ((Integer) changedObject).intValue());
                break;
            case 1:
                renderCompetitionComponent = MenuScreenKt.mainComponentScopeUpdate((SideBaseMenuItem) this.item, (MenuFocusHelper) this.focusHelper, this.index, (MutableStateFlow) this.state, (Function0) this.callback, this.position, (Composer) composerObject, ((Integer) changedObject).intValue());
                break;
            default:
                renderCompetitionComponent = PanelTextComponentKt.recomposePanelTextComponent((ColumnScope) this.item, (Video) this.callback, (NestedEvent) this.focusHelper, (NestedTeaserPanel) this.state, this.index, this.position, (Composer) composerObject, ((Integer) changedObject).intValue());
                break;
        }
        return renderCompetitionComponent;
    }

    /**
     * Stores the selector as given and checks nothing. With 0 or 2, the caller must pass objects
     * of the types that the matching branch casts to, in the order item, callback, focusHelper,
     * state.
     */
    public ComposableDispatcher(Object item, Object callback, Object focusHelper, Object state, int index, int position, int selector) {
        this.selector = selector;
        this.item = item;
        this.callback = callback;
        this.focusHelper = focusHelper;
        this.state = state;
        this.index = index;
        this.position = position;
    }
}
