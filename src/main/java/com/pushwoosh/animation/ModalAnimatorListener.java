/*
 * Routes each frame of a ValueAnimator to one of the single-window handlers in
 * ModalRichmediaAnimator, chosen by an integer code fixed at construction. The horizontal-slide
 * and fade factories in ModalRichmediaAnimator create it with codes 0 to 5.
 */
package com.pushwoosh.animation;

import android.animation.ValueAnimator;

import com.pushwoosh.inapp.view.ModalRichmediaWindow;

/**
 * Forwards animation updates to the handler selected by the type code.
 */
public final class ModalAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Codes 0 to 4 map to their own handlers. Any other value, including the 5 used by
     * createFadeOut, runs the fade-out handler.
     */
    public final int type;
    public final ModalRichmediaWindow view;

    public ModalAnimatorListener(ModalRichmediaWindow view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                ModalRichmediaAnimator.onHorizontalSlideUpdate(view, animation);
                break;
            case 1:
                ModalRichmediaAnimator.onNegatedHorizontalUpdate(view, animation);
                break;
            case 2:
                ModalRichmediaAnimator.onHorizontalDismissUpdate(view, animation);
                break;
            case 3:
                ModalRichmediaAnimator.onFadeInUpdate(view, animation);
                break;
            case 4:
                ModalRichmediaAnimator.onHorizontalOffsetUpdate(view, animation);
                break;
            default:
                ModalRichmediaAnimator.onFadeOutUpdate(view, animation);
        }
    }
}
