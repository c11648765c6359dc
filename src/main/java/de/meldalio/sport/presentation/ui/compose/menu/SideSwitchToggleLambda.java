/*
 * Adapts a Boolean callback to MenuScreenKt.switchToggled. It carries the side switch item, a
 * Context, a callback and three pieces of Compose state, all captured when the lambda is built.
 */
package de.meldalio.sport.presentation.ui.compose.menu;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import de.meldalio.sport.data.entities.SideSwitchMenuItem;

import kotlin.jvm.functions.Function1;

public final class SideSwitchToggleLambda implements Function1 {
    public final Context context;
    public final MutableState firstState;
    public final Function1 function;
    public final SideSwitchMenuItem item;
    public final MutableIntState intState;
    public final MutableState second;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is unboxed, so a null Boolean throws NullPointerException before
        // switchToggled runs; the captured values are passed in constructor order, not in field
        // declaration order.
        return MenuScreenKt.switchToggled(this.item, this.context, this.function, this.firstState, this.intState, this.second, ((Boolean) obj).booleanValue());
    }

    public SideSwitchToggleLambda(SideSwitchMenuItem sideSwitchMenuItem, Context context, Function1 function1, MutableState mutableState, MutableIntState mutableIntState, MutableState mutableState2) {
        this.item = sideSwitchMenuItem;
        this.context = context;
        this.function = function1;
        this.firstState = mutableState;
        this.intState = mutableIntState;
        this.second = mutableState2;
    }
}
