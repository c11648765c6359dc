/*
 * Routes one two-argument callback to thirteen screen functions, each taking three captured
 * values, a changed bitmask, a Composer and an Integer. The three values sit in Object fields and
 * are cast to the chosen target's parameter types only when invoke runs. As a result the general
 * constructor accepts any mix, and a wrong type fails only at invoke as a ClassCastException. The
 * general constructor takes the variant explicitly, while two narrower constructors fix it at 1 or
 * 11 and give their parameters real types, so callers of those variants get compile-time checking.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;

import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem;
import de.meldalio.sport.data.entities.keyboardnavigation.IChildNavigationItem;
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem;
import de.meldalio.sport.data.entities.nested.NestedEvent;
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel;
import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.data.entities.page.groupelements.FavoriteLaneElementData;
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItem;
import de.meldalio.sport.data.entities.schedule.StandingsTeamCol;
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper;
import de.meldalio.sport.presentation.ui.compose.page.EventLaneScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.EventLaneType;
import de.meldalio.sport.presentation.ui.compose.page.FavoriteLaneScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.InfoOverlayScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.StandingsPageScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.TeaserGridPanelComponentKt;
import de.meldalio.sport.ui.compose.player.MagentaDebugOverlayScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Composable callback that forwards its three captured arguments to the function selected by {@code variant}.
 */
public final class FavoriteContentDispatcher implements Function2 {
    /**
     * Second slot in the general constructor. It holds a FavoriteScreenItem in variants 0 and 1, a
     * FocusHelper in variants 3 and 5, and a Function1 in variants 7 and 9.
     */
    public final Object $$articleContent;
    /**
     * Forwarded unchanged to every target, always just before the Composer.
     */
    public final int $$changed;
    /**
     * Third slot; depending on variant it holds a Function0, Function1, Function3, Function4,
     * FocusRequester, String or EventPageFocusHelper.
     */
    public final Object $favoriteEventItem;
    /**
     * First slot in the general constructor; depending on variant it holds an INavigationItem, a
     * MutableStateFlow, a ContentGroup, a List, a NestedEvent, a RowScope and other types.
     */
    public final Object $isRetryEnabled;
    /**
     * Values 0 to 11 have cases; any other value reaches the debug overlay focus row.
     */
    public final int variant;

    /**
     * Parameters are assigned by name, not position: isRetryEnabled fills the first slot,
     * articleContent the second and favoriteEventItem the third, while the changed bitmask and
     * variant come first in the list.
     */
    public FavoriteContentDispatcher(int changed, int variant, Object isRetryEnabled, Object articleContent, Object favoriteEventItem) {
        this.variant = variant;
        this.$isRetryEnabled = isRetryEnabled;
        this.$$articleContent = articleContent;
        this.$favoriteEventItem = favoriteEventItem;
        this.$$changed = changed;
    }

    /**
     * Most targets take the slots in field order, first, second, third, but variants 1 and 11 read
     * them in another order. A new case must therefore match the target's parameter order, not the
     * field order.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return FavoriteEditDialogKt.recomposeFavoriteEditItem((INavigationItem) this.$isRetryEnabled, (FavoriteScreenItem) this.$$articleContent, (Function0) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 1:
                // Passes the second slot before the first: a FavoriteScreenItem, then a
                // MutableStateFlow, then a Function1.
                return FavoriteScreenKt.recomposeFavoriteScreenItem((FavoriteScreenItem) this.$$articleContent, (MutableStateFlow) this.$isRetryEnabled, (Function1) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 2:
                return EventLaneScreenKt.recomposeEventLaneTexts((EventLaneType) this.$isRetryEnabled, (String) this.$$articleContent, (String) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 3:
                return FavoriteLaneScreenKt.recomposeFavoriteLane((ContentGroup) this.$isRetryEnabled, (FocusHelper) this.$$articleContent, (Function1) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 4:
                return FavoriteLaneScreenKt.recomposeFavoriteLaneElement((FavoriteLaneElementData) this.$isRetryEnabled, (FocusRequester) this.$$articleContent, (Function4) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 5:
                return InfoOverlayScreenKt.recomposeInfoOverlay((ContentGroup) this.$isRetryEnabled, (FocusHelper) this.$$articleContent, (Function0) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 6:
                return StandingsPageScreenKt.recomposeStandingsTeamCol((StandingsTeamCol) this.$isRetryEnabled, (String) this.$$articleContent, (Function0) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 7:
                return StandingsPageScreenKt.recomposeStandingsPage((ContentGroup) this.$isRetryEnabled, (Function1) this.$$articleContent, (Function3) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 8:
                return StandingsPageScreenKt.recomposeStandingsList((List) this.$isRetryEnabled, (MutableStateFlow) this.$$articleContent, (Function3) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 9:
                return EpgScreenKt.recomposeEpgEvent((NestedEvent) this.$isRetryEnabled, (Function1) this.$$articleContent, (FocusRequester) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 10:
                return TeaserGridPanelComponentKt.recomposeTeaserGridPanel((NestedTeaserPanel) this.$isRetryEnabled, (IChildNavigationItem) this.$$articleContent, (Function1) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
            case 11:
                // Puts the third slot first, a Function0, followed by the first and second slots.
                return MagentaDebugOverlayScreenKt.recomposeDebugOverlayButton((Function0) this.$favoriteEventItem, (CommonNavigationItem) this.$isRetryEnabled, (MutableStateFlow) this.$$articleContent, this.$$changed, (Composer) obj, (Integer) obj2);
            default:
                return MagentaDebugOverlayScreenKt.recomposeDebugOverlayFocusRow((RowScope) this.$isRetryEnabled, (DebugOverlayViewModel) this.$$articleContent, (EventPageFocusHelper) this.$favoriteEventItem, this.$$changed, (Composer) obj, (Integer) obj2);
        }
    }

    /**
     * Fixes variant 1 and types each parameter to what case 1 casts it to, so the three captured
     * casts in case 1 cannot fail for values built through this constructor.
     */
    public FavoriteContentDispatcher(FavoriteScreenItem articleContent, MutableStateFlow isRetryEnabled, Function1 favoriteEventItem, int changed) {
        this.variant = 1;
        this.$$articleContent = articleContent;
        this.$isRetryEnabled = isRetryEnabled;
        this.$favoriteEventItem = favoriteEventItem;
        this.$$changed = changed;
    }

    /**
     * Fixes variant 11 the same way, matching the Function0, CommonNavigationItem and
     * MutableStateFlow casts of case 11.
     */
    public FavoriteContentDispatcher(Function0 favoriteEventItem, CommonNavigationItem isRetryEnabled, MutableStateFlow articleContent, int changed) {
        this.variant = 11;
        this.$favoriteEventItem = favoriteEventItem;
        this.$isRetryEnabled = isRetryEnabled;
        this.$$articleContent = articleContent;
        this.$$changed = changed;
    }
}
