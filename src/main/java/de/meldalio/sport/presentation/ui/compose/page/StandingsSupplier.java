/*
 * Holds a three-argument content function, a standings group, a standings column and a mutable
 * state flow. On invoke it passes all four, in that order, to one of three StandingsPageScreenKt
 * functions: variant 0 selects n, 1 selects g, and any other value selects l. The flow field holds
 * the reference given to the constructor, so the target receives that same instance.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import de.meldalio.sport.data.entities.schedule.IStandingsCol;
import de.meldalio.sport.data.entities.schedule.StandingsGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StandingsSupplier implements Function0 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final Function3 content;
    public final StandingsGroup group;
    public final IStandingsCol standings;
    public final MutableStateFlow state;

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return StandingsPageScreenKt.n(this.content, this.group, this.standings, this.state);
            case 1:
                return StandingsPageScreenKt.g(this.content, this.group, this.standings, this.state);
            default:
                return StandingsPageScreenKt.l(this.content, this.group, this.standings, this.state);
        }
    }

    /**
     * The parameter order matches the argument order used in every branch, with the variant last.
     */
    public StandingsSupplier(Function3 function3, StandingsGroup standingsGroup, IStandingsCol iStandingsCol, MutableStateFlow mutableStateFlow, int i) {
        this.variant = i;
        this.content = function3;
        this.group = standingsGroup;
        this.standings = iStandingsCol;
        this.state = mutableStateFlow;
    }
}
