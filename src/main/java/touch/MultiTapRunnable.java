/*
 * Runnable that passes a stored listener and MotionEvent to one of two static
 * OnMultiTapTouchListener methods, chosen by the variant.
 */
package touch;

import ag.obraria.avvplayer.player.ui.view.OnMultiTapTouchListener;

import android.view.MotionEvent;

public final class MultiTapRunnable implements Runnable {
    // Selects which listener callback this runnable runs
    public final int variant;

    public MultiTapRunnable(OnMultiTapTouchListener onMultiTapTouchListener, MotionEvent motionEvent, int variant) {
        this.variant = variant;
        this.listener = onMultiTapTouchListener;
        this.event = motionEvent;
    }

    @Override
    public final void run() {
        int i = this.variant;
        MotionEvent motionEvent = this.event;
        OnMultiTapTouchListener onMultiTapTouchListener = this.listener;
        // Variant 0 calls a; any other value calls b, both with the same listener and event.
        switch (i) {
            case 0:
                OnMultiTapTouchListener.a(onMultiTapTouchListener, motionEvent);
                return;
            default:
                OnMultiTapTouchListener.b(onMultiTapTouchListener, motionEvent);
                return;
        }
    }

    /**
     * Only the reference is stored, so a or b sees this event object as it stands when run
     * executes, not a copy taken at construction.
     */
    public final MotionEvent event;
    public final OnMultiTapTouchListener listener;
}
