/*
 * Lets one class stand in for twelve different no-argument callbacks on an EventPageFragment,
 * chosen by the integer kind given at construction. Kinds 0 to 4 call static handlers on
 * EventPageFragment itself, and kinds from 5 up call the no-video extension handlers. Every
 * handler receives the same stored fragment.
 */
package de.meldalio.sport.presentation.ui.fragments;

import de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.NoVideoPostExtensionKt;

import kotlin.jvm.functions.Function0;

public final class EventPageFragmentAction implements Function0 {
    public final int kind;
    public final EventPageFragment fragment;

    public EventPageFragmentAction(EventPageFragment eventPageFragment, int kind) {
        this.kind = kind;
        this.fragment = eventPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EventPageFragment.onRetry(this.fragment);
            case 1:
                return EventPageFragment.onBack(this.fragment);
            case 2:
                return EventPageFragment.onShare(this.fragment);
            case 3:
                return EventPageFragment.onLogin(this.fragment);
            case 4:
                return EventPageFragment.onSubscribe(this.fragment);
            case 5:
                return NoVideoPostExtensionKt.onNoVideoBack(this.fragment);
            case 6:
                return NoVideoPostExtensionKt.onNoVideoRetry(this.fragment);
            case 7:
                return NoVideoPostExtensionKt.onNoVideoLogin(this.fragment);
            case 8:
                return NoVideoPostExtensionKt.onNoVideoSubscribe(this.fragment);
            case 9:
                return NoVideoPostExtensionKt.onNoVideoShare(this.fragment);
            case 10:
                return NoVideoPostExtensionKt.onNoVideoDetails(this.fragment);
            // Kind 11, and every value outside 0 to 10 including negatives, ends up in
            // onNoVideoClose.
            default:
                return NoVideoPostExtensionKt.onNoVideoClose(this.fragment);
        }
    }
}
