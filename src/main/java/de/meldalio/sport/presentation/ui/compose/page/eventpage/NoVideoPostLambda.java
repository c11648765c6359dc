/*
 * Holds one target object and a kind code; invoke passes the target to the inline button handler
 * as a NoVideoPostButton for kind 0, or to the header handler as a Context for any other kind.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage;

import android.content.Context;

import de.meldalio.sport.data.entities.page.groupelements.NoVideoPostButton;

import kotlin.jvm.functions.Function0;

public final class NoVideoPostLambda implements Function0 {
    public final int kind;
    /**
     * Its required type depends on kind, so a mismatched non-null pair throws ClassCastException
     * on invoke.
     */
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NoVideoPostScreenKt.InlinedButton$lambda$27$lambda$25((NoVideoPostButton) target);
            default:
                return NoVideoPostScreenKt.NoVideoPostHeader$lambda$7$lambda$5((Context) target);
        }
    }

    public NoVideoPostLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
