/*
 * Routes each frame of a ValueAnimator to one of the vertical update handlers in
 * ModalRichmediaAnimator, passing along two stored objects. An integer code fixed at construction
 * picks the handler. The vertical factories in ModalRichmediaAnimator create it with codes 0 to 3,
 * the config as first and the window as second.
 */
package com.pushwoosh.animation;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.pushwoosh.inapp.view.ModalRichmediaWindow;
import com.pushwoosh.inapp.view.config.ModalRichmediaConfig;

/**
 * Forwards animation updates with two arguments to the handler selected by the type code.
 */
public final class ConfigAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Codes 0 to 3 reach the vertical handlers. Any other value falls to the default branch, which
     * instead casts first and second to AppBarLayout and MaterialShapeDrawable and calls
     * AppBarLayout.b.
     */
    public final int type;
    /**
     * Cast to ModalRichmediaConfig for codes 0 to 3, so another type there throws
     * ClassCastException on the first frame.
     */
    public final Object first;
    public final Object second;

    public ConfigAnimatorListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                ModalRichmediaAnimator.onVerticalOffsetUpdate((ModalRichmediaConfig) first, (ModalRichmediaWindow) second, animation);
                break;
            case 1:
                ModalRichmediaAnimator.onVerticalPositionUpdate((ModalRichmediaConfig) first, (ModalRichmediaWindow) second, animation);
                break;
            case 2:
                ModalRichmediaAnimator.onVerticalSlideUpdate((ModalRichmediaConfig) first, (ModalRichmediaWindow) second, animation);
                break;
            case 3:
                ModalRichmediaAnimator.onVerticalDismissUpdate((ModalRichmediaConfig) first, (ModalRichmediaWindow) second, animation);
                break;
            default:
                AppBarLayout.b((AppBarLayout) first, (MaterialShapeDrawable) second, animation);
        }
    }
}
