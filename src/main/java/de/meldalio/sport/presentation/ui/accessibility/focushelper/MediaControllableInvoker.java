package de.meldalio.sport.presentation.ui.accessibility.focushelper;

import ag.obraria.avvplayer.player.mediasession.MediaControllable;

import kotlin.jvm.functions.Function1;

/**
 * {@code Function1} that passes the captured {@link MediaControllable} and the boolean
 * argument to the {@link EventPageFocusHelper} method chosen by {@code selector}.
 */
public final class MediaControllableInvoker implements Function1 {
    /** Selector encodes which helper method this instance dispatches to:
     *  0=rewindPlayer, 1=fastForwardPlayer, otherwise seekPlayerToLive. */
    public final int selector;
    public final MediaControllable controllable;

    public MediaControllableInvoker(MediaControllable controllable, int selector) {
        this.selector = selector;
        this.controllable = controllable;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a non-null Boolean. Any other type throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        boolean booleanArg = ((Boolean) p1).booleanValue();
        // 0 rewinds and 1 fast-forwards. Every other value, including negatives, seeks to live.
        switch (selector) {
            case 0:
                return EventPageFocusHelper.rewindPlayer(controllable, booleanArg);
            case 1:
                return EventPageFocusHelper.fastForwardPlayer(controllable, booleanArg);
            default:
                return EventPageFocusHelper.seekPlayerToLive(controllable, booleanArg);
        }
    }
}
