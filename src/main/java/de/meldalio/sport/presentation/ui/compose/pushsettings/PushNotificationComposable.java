/*
 * Holds a PushNotificationItem and a changed bit mask and exposes them as a two-argument Kotlin
 * function of a Composer and an Integer. On each call, the kind fixed at construction selects
 * which of four static recompose functions receives the stored item and mask together with the
 * incoming composer and flags.
 */
package de.meldalio.sport.presentation.ui.compose.pushsettings;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.PushNotificationItem;

import kotlin.jvm.functions.Function2;

public final class PushNotificationComposable implements Function2 {
    public final PushNotificationItem item;
    /**
     * Passed unchanged to the selected recompose function, next to the flags value that arrives
     * with each invoke.
     */
    public final int changed;
    public final int kind;

    public PushNotificationComposable(PushNotificationItem pushNotificationItem, int changed, int kind) {
        this.kind = kind;
        this.item = pushNotificationItem;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                return PushNotificationScreenKt.recomposePushNotificationItem(this.item, this.changed, (Composer) composer, ((Integer) flags).intValue());
            case 1:
                return PushNotificationScreenKt.recomposePushNotificationToggle(this.item, this.changed, (Composer) composer, ((Integer) flags).intValue());
            case 2:
                return PushNotificationScreenKt.recomposePushNotificationTitle(this.item, this.changed, (Composer) composer, ((Integer) flags).intValue());
            default:
                return PushNotificationScreenKt.recomposePushNotificationDescription(this.item, this.changed, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
