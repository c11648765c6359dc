/*
 * Builds the ValueAnimators that present and dismiss a modal rich-media window, and holds the
 * per-frame handlers, starting offsets, gravity and swipe checks for it. createPresentAnimator and
 * createDismissAnimator map the configured animation type to a factory. Each factory sets a value
 * range and attaches a ConfigAnimatorListener or ModalAnimatorListener, whose code sends every
 * frame back to an on...Update method here. That method moves the window through update or sets
 * the content alpha. Screen size is read into static fields when the class loads, and the static
 * offset is one end of every vertical range. The swipe methods move the window while it is dragged
 * and decide whether a drag went far enough to dismiss it.
 */
package com.pushwoosh.animation;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.pushwoosh.PushwooshPlatform;
import com.pushwoosh.inapp.view.ModalRichmediaWindow;
import com.pushwoosh.inapp.view.config.ModalRichmediaConfig;
import com.pushwoosh.inapp.view.config.enums.ModalRichMediaDismissAnimationType;
import com.pushwoosh.inapp.view.config.enums.ModalRichMediaPresentAnimationType;
import com.pushwoosh.inapp.view.config.enums.ModalRichMediaSwipeGesture;
import com.pushwoosh.inapp.view.config.enums.ModalRichMediaViewPosition;

public abstract class ModalRichmediaAnimator {

    /**
     * Read once at class load from the system display metrics and reused by every factory call;
     * handleSwipeDismiss reads fresh values instead.
     */
    static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * Read through getOffset as one end of each vertical range. It starts at 0, so a SLIDE_UP
     * present on a 2000-pixel-high screen animates from 2000 down to 0.
     */
    static int offset = 0;

    @SuppressLint("NewApi")
    public static ValueAnimator createPresentAnimator(ModalRichmediaWindow view, ModalRichmediaConfig config) {
        // Stays null for any present type without a case, so the caller then receives null.
        ValueAnimator animator = null;
        ModalRichMediaPresentAnimationType presentAnimationType = config.getPresentAnimationType();
        switch (presentAnimationType) {
            // Vertical types start one screen height away: below for SLIDE_UP (screenHeight to
            // offset), above for DROP_DOWN (minus screenHeight to offset). Horizontal types start
            // one screen width to the right or left and end at x 0.
            case SLIDE_UP: animator = createVerticalSlideAnimator(view, screenHeight, config); break;
            case FADE_IN: animator = createFadeIn(view); break;
            case SLIDE_FROM_RIGHT: animator = createHorizontalExitAnimator(view, screenWidth); break;
            case SLIDE_FROM_LEFT: animator = createHorizontalDismissAnimator(view, screenWidth); break;
            case DROP_DOWN: animator = createVerticalDismissAnimator(view, screenHeight, config); break;
        }
        return animator;
    }

    @SuppressLint("NewApi")
    public static ValueAnimator createDismissAnimator(ModalRichmediaWindow view, ModalRichmediaConfig config) {
        ModalRichMediaDismissAnimationType dismissAnimationType = config.getDismissAnimationType();
        // Stays null for any dismiss type without a case.
        ValueAnimator animator = null;
        switch (dismissAnimationType) {
            // SLIDE_UP ends at minus screenHeight and SLIDE_DOWN at plus screenHeight. SLIDE_RIGHT
            // runs x from 0 to screenWidth. SLIDE_LEFT uses the same range but negates each frame,
            // so a value of 540 on a 1080-wide screen puts x at -540.
            case SLIDE_UP: animator = createVerticalSlideOut(view, screenHeight, config); break;
            case FADE_OUT: animator = createFadeOut(view); break;
            case SLIDE_RIGHT: animator = createHorizontalSlideIn(view, screenWidth); break;
            case SLIDE_LEFT: animator = createNegatedSlide(view, screenWidth); break;
            case SLIDE_DOWN: animator = createVerticalSlideIn(view, screenHeight, config); break;
        }
        return animator;
    }


    public static View getContentRoot() {
        // Reached through the platform's current activity, so an activity must be current. The
        // result is that activity's content frame, not the modal window.
        return PushwooshPlatform.getInstance().getCurrentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Runs on each frame of createFadeIn, through ModalAnimatorListener code 3.
     */
    @SuppressLint("NewApi")
    public static void onFadeInUpdate(ModalRichmediaWindow view, ValueAnimator animation) {
        applyAlphaFade(view, animation);
    }

    /**
     * Runs for createHorizontalDismissAnimator, the SLIDE_FROM_LEFT present, through
     * ModalAnimatorListener code 2.
     */
    @SuppressLint("NewApi")
    public static void onHorizontalDismissUpdate(ModalRichmediaWindow view, ValueAnimator animation) {
        applyHorizontalDismiss(view, animation);
    }

    /**
     * Runs for createVerticalDismissAnimator, the DROP_DOWN present, through
     * ConfigAnimatorListener code 3.
     */
    @SuppressLint("NewApi")
    public static void onVerticalDismissUpdate(ModalRichmediaConfig config, ModalRichmediaWindow view, ValueAnimator animation) {
        updateVerticalDismiss(config, view, animation);
    }

    /**
     * Runs for createVerticalSlideIn, the SLIDE_DOWN dismiss, through ConfigAnimatorListener code
     * 1.
     */
    @SuppressLint("NewApi")
    public static void onVerticalPositionUpdate(ModalRichmediaConfig config, ModalRichmediaWindow view, ValueAnimator animation) {
        updateVerticalPosition(config, view, animation);
    }

    /**
     * Runs for createNegatedSlide, the SLIDE_LEFT dismiss, through ModalAnimatorListener code 1.
     */
    @SuppressLint("NewApi")
    public static void onNegatedHorizontalUpdate(ModalRichmediaWindow view, ValueAnimator animation) {
        applyNegatedHorizontal(view, animation);
    }

    /**
     * Runs for createHorizontalSlideIn, the SLIDE_RIGHT dismiss, through ModalAnimatorListener
     * code 4.
     */
    @SuppressLint("NewApi")
    public static void onHorizontalOffsetUpdate(ModalRichmediaWindow view, ValueAnimator animation) {
        applyHorizontalOffset(view, animation);
    }

    /**
     * Runs for createVerticalSlideOut, the SLIDE_UP dismiss, through ConfigAnimatorListener code
     * 0.
     */
    @SuppressLint("NewApi")
    public static void onVerticalOffsetUpdate(ModalRichmediaConfig config, ModalRichmediaWindow view, ValueAnimator animation) {
        updateVerticalOffset(config, view, animation);
    }

    /**
     * Runs for createFadeOut through the ModalAnimatorListener default branch.
     */
    @SuppressLint("NewApi")
    public static void onFadeOutUpdate(ModalRichmediaWindow view, ValueAnimator animation) {
        applyAlpha(view, animation);
    }

    /**
     * Runs for createHorizontalExitAnimator, the SLIDE_FROM_RIGHT present, through
     * ModalAnimatorListener code 0.
     */
    @SuppressLint("NewApi")
    public static void onHorizontalSlideUpdate(ModalRichmediaWindow view, ValueAnimator animation) {
        applyHorizontalSlide(view, animation);
    }

    /**
     * Runs for createVerticalSlideAnimator, the SLIDE_UP present, through ConfigAnimatorListener
     * code 2.
     */
    @SuppressLint("NewApi")
    public static void onVerticalSlideUpdate(ModalRichmediaConfig config, ModalRichmediaWindow view, ValueAnimator animation) {
        updateVerticalSlide(config, view, animation);
    }

    @SuppressLint("NewApi")
    private static void applyHorizontalSlide(ModalRichmediaWindow view, ValueAnimator animation) {
        // The int cast requires an ofInt animator. The frame value becomes x, while y stays at the
        // window's vertical offset plus its vertical position, and -1 is passed for the last two
        // arguments.
        int value = (int) animation.getAnimatedValue();
        view.update(value, view.getVerticalOffset() + view.getVerticalPosition(), -1, -1);
    }

    @SuppressLint("NewApi")
    private static void applyHorizontalDismiss(ModalRichmediaWindow view, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        view.update(value, view.getVerticalOffset() + view.getVerticalPosition(), -1, -1);
    }

    @SuppressLint("NewApi")
    private static void applyNegatedHorizontal(ModalRichmediaWindow view, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Negating turns createNegatedSlide's 0 to screenWidth range into x moving from 0 to minus
        // screenWidth.
        view.update(-value, view.getVerticalOffset() + view.getVerticalPosition(), -1, -1);
    }

    @SuppressLint("NewApi")
    private static void applyHorizontalOffset(ModalRichmediaWindow view, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        view.update(value, view.getVerticalPosition() + view.getVerticalOffset(), -1, -1);
    }


    @SuppressLint("NewApi")
    private static void applyAlphaFade(ModalRichmediaWindow view, ValueAnimator animation) {
        // The float cast requires an ofFloat animator. Only the content view's alpha changes, so
        // the window keeps its position throughout the fade.
        float value = (float) animation.getAnimatedValue();
        view.getContentView().setAlpha(value);
    }

    @SuppressLint("NewApi")
    private static void applyAlpha(ModalRichmediaWindow view, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.getContentView().setAlpha(value);
    }

    @SuppressLint("NewApi")
    private static void updateVerticalPosition(ModalRichmediaConfig config, ModalRichmediaWindow view, ValueAnimator animation) {
        int slidedistance = (int) animation.getAnimatedValue();
        // Negated for a BOTTOM view so the same range moves it in the opposite y direction. For
        // example, a value of 300 at BOTTOM gives y equal to offset plus position minus 300.
        if (config.getViewPosition() == ModalRichMediaViewPosition.BOTTOM) {
            slidedistance = -slidedistance;
        }
        // x is forced to 0, so every vertical animation frame also cancels any horizontal
        // displacement.
        view.update(0, view.getVerticalOffset() + view.getVerticalPosition() + slidedistance, -1, -1);
    }

    @SuppressLint("NewApi")
    private static void updateVerticalSlide(ModalRichmediaConfig config, ModalRichmediaWindow view, ValueAnimator animation) {
        int slidedistance = (int) animation.getAnimatedValue();
        if (config.getViewPosition() == ModalRichMediaViewPosition.BOTTOM) {
            slidedistance = -slidedistance;
        }
        view.update(0, view.getVerticalOffset() + view.getVerticalPosition() + slidedistance, -1, -1);
    }

    @SuppressLint("NewApi")
    private static void updateVerticalDismiss(ModalRichmediaConfig config, ModalRichmediaWindow view, ValueAnimator animation) {
        int slidedistance = (int) animation.getAnimatedValue();
        if (config.getViewPosition() == ModalRichMediaViewPosition.BOTTOM) {
            slidedistance = -slidedistance;
        }
        view.update(0, view.getVerticalOffset() + view.getVerticalPosition() + slidedistance, -1, -1);
    }

    @SuppressLint("NewApi")
    private static void updateVerticalOffset(ModalRichmediaConfig config, ModalRichmediaWindow view, ValueAnimator animation) {
        int slidedistance = (int) animation.getAnimatedValue();
        if (config.getViewPosition() == ModalRichMediaViewPosition.BOTTOM) {
            slidedistance = -slidedistance;
        }
        view.update(0, view.getVerticalOffset() + view.getVerticalPosition() + slidedistance, -1, -1);
    }

    public static ValueAnimator createVerticalSlideIn(ModalRichmediaWindow view, int offset, ModalRichmediaConfig config) {

        // Runs from the shared offset to the passed distance, which is screenHeight when called
        // from createDismissAnimator.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(ModalRichmediaAnimator.getOffset(), offset);
        valueAnimator.addUpdateListener(new ConfigAnimatorListener(1, config, view));

        return valueAnimator;
    }

    public static ValueAnimator createHorizontalSlideIn(ModalRichmediaWindow view, int offset) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, offset);
        valueAnimator.addUpdateListener(new ModalAnimatorListener(view, 4));
        return valueAnimator;
    }

    public static ValueAnimator createNegatedSlide(ModalRichmediaWindow view, int offset) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, offset);
        valueAnimator.addUpdateListener(new ModalAnimatorListener(view, 1));
        return valueAnimator;
    }

    public static ValueAnimator createVerticalSlideOut(ModalRichmediaWindow view, int offset, ModalRichmediaConfig config) {
        // Ends at minus the distance, the mirror image of createVerticalSlideIn's end point.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getOffset(), -offset);
        valueAnimator.addUpdateListener(new ConfigAnimatorListener(0, config, view));
        return valueAnimator;
    }

    public static ValueAnimator createVerticalDismissAnimator(ModalRichmediaWindow view, int offset, ModalRichmediaConfig config) {
        // The first frame is minus the distance, placing the window on the side opposite to where
        // createVerticalSlideAnimator starts it.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-offset, getOffset());
        valueAnimator.addUpdateListener(new ConfigAnimatorListener(3, config, view));
        return valueAnimator;
    }

    public static ValueAnimator createVerticalSlideAnimator(ModalRichmediaWindow view, int offset, ModalRichmediaConfig config) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(offset, getOffset());
        valueAnimator.addUpdateListener(new ConfigAnimatorListener(2, config, view));
        return valueAnimator;

    }

    public static ValueAnimator createHorizontalDismissAnimator(ModalRichmediaWindow view, int offset) {
        // With screenWidth 1080, x goes from -1080 to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-offset, 0);
        valueAnimator.addUpdateListener(new ModalAnimatorListener(view, 2));
        return valueAnimator;

    }

    public static ValueAnimator createHorizontalExitAnimator(ModalRichmediaWindow view, int offset) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(offset, 0);
        valueAnimator.addUpdateListener(new ModalAnimatorListener(view, 0));
        return valueAnimator;
    }

    public static ValueAnimator createFadeIn(ModalRichmediaWindow view) {

        // Float values are required because the fade handlers cast the animated value to float.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.addUpdateListener(new ModalAnimatorListener(view, 3));
        return valueAnimator;
    }

    public static ValueAnimator createFadeOut(ModalRichmediaWindow view) {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0);
        valueAnimator.addUpdateListener(new ModalAnimatorListener(view, 5));
        return valueAnimator;
    }

    public static int getOffset() {
        return offset;
    }

    /**
     * Gives the vertical displacement matching each present animator's first frame. For FADE_IN it
     * is the top system inset when the view sits at TOP, otherwise 0. Horizontal types get 0 here
     * and take their start from getPresentHorizontalOffset.
     */
    public static int getPresentOffset(ModalRichmediaConfig config) {
        ModalRichMediaPresentAnimationType animationType = config.getPresentAnimationType();
        switch (animationType) {
            case SLIDE_UP: return screenHeight;
            case FADE_IN: return config.getViewPosition() == ModalRichMediaViewPosition.TOP ? getTopInset() : 0;
            case DROP_DOWN: return -screenHeight;
            default: return 0;
        }
    }

    public static int getPresentHorizontalOffset(ModalRichmediaConfig config) {
        ModalRichMediaPresentAnimationType animationType = config.getPresentAnimationType();
        switch (animationType) {
            case SLIDE_FROM_LEFT: return -screenWidth;
            case SLIDE_FROM_RIGHT: return screenWidth;
            default: return 0;
        }
    }

    /**
     * CENTER covers every position other than TOP and BOTTOM.
     */
    public static int getGravity(ModalRichmediaConfig config) {
        ModalRichMediaViewPosition viewPosition = config.getViewPosition();
        switch (viewPosition) {
            case TOP: return Gravity.TOP;
            case BOTTOM: return Gravity.BOTTOM;
            default: return Gravity.CENTER;
        }
    }

    @SuppressLint("NewApi")
    public static boolean isTouchInsideContent(ModalRichmediaWindow view, MotionEvent event) {
        // Raw coordinates are screen-based, the same frame as getLocationOnScreen. The bounds are
        // inclusive, so a touch exactly on the right or bottom edge counts as inside.
        float x = event.getRawX();
        float y = event.getRawY();

        int[] location = new int[2];
        view.getContentView().getLocationOnScreen(location);

        int width = view.getContentView().getWidth();
        int height = view.getContentView().getHeight();

        return x >= location[0] && x <= location[0] + width &&
                y >= location[1] && y <= location[1] + height;
    }

    @SuppressLint("NewApi")
    public static int getTopInset() {
        // Both inset getters read the current activity's decor view, so they give that window's
        // system insets rather than the modal's.
        return PushwooshPlatform.getInstance().getCurrentActivity().getWindow().getDecorView().getRootWindowInsets().getSystemWindowInsetTop();
    }

    public static int getBottomInset() {
        return PushwooshPlatform.getInstance().getCurrentActivity().getWindow().getDecorView().getRootWindowInsets().getSystemWindowInsetBottom();
    }

    @SuppressLint("NewApi")
    public static boolean handleSwipeDismiss(ModalRichmediaWindow view, float x, float y, ModalRichmediaConfig config) {

        // Only the axis where x or y has the larger magnitude is checked. When the magnitudes are
        // equal, neither branch runs and the method returns false without dismissing.
        boolean dismissed = false;

        // Fresh metrics that shadow the static fields inside this method.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;


        View contentView = view.getContentView();
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);

        int width = contentView.getWidth();
        int height = contentView.getHeight();
        if (Math.abs(x) > Math.abs(y)) {
            // The content's horizontal centre must pass the screen edge. For example, width 800 at
            // location -450 gives a centre of -50, below 0, so a LEFT swipe dismisses.
            if (config.getSwipeGesture() == ModalRichMediaSwipeGesture.LEFT && location[0] + width * 0.5f < 0) {
                dismissed = true;
            }
            if (config.getSwipeGesture() == ModalRichMediaSwipeGesture.RIGHT && location[0] + width * 0.5f > screenWidth) {
                dismissed = true;
            }
        }

        if (Math.abs(y) > Math.abs(x)) {
            if (config.getSwipeGesture() == ModalRichMediaSwipeGesture.UP && location[1] + height * 0.5f < 0) {
                dismissed = true;
            }
            // The DOWN limit adds both system insets to the screen height: with height 2000 and
            // insets 80 and 40, the centre must pass 2120. This branch dismisses and returns at
            // once, while the other branches set the flag and share the dismiss below.
            if (config.getSwipeGesture() == ModalRichMediaSwipeGesture.DOWN && location[1] + height * 0.5f > screenHeight + ModalRichmediaAnimator.getTopInset() + ModalRichmediaAnimator.getBottomInset()) {
                view.dismiss();
                return true;
            }
        }

        if (!dismissed) return false;

        view.dismiss();
        return true;
    }

    @SuppressLint("NewApi")
    public static void applySwipeTranslation(ModalRichmediaWindow view,int xOffset, int yOffset, ModalRichmediaConfig config) {
        // Negated for a BOTTOM view, as in the vertical frame handlers.
        int y = config.getViewPosition() == ModalRichMediaViewPosition.BOTTOM ? -yOffset : yOffset;

        // With gesture NONE the window does not move. Vertical gestures pin x to 0 and horizontal
        // gestures pin the vertical drag to 0, so the window follows only the allowed axis, offset
        // from its resting y.
        if (config.getSwipeGesture() != ModalRichMediaSwipeGesture.NONE) {
            int x = config.getSwipeGesture() == ModalRichMediaSwipeGesture.UP || config.getSwipeGesture() == ModalRichMediaSwipeGesture.DOWN ? 0 : xOffset;
            y = config.getSwipeGesture() == ModalRichMediaSwipeGesture.LEFT || config.getSwipeGesture() == ModalRichMediaSwipeGesture.RIGHT ? 0 : y;
            // Unlike the animation handlers, this passes true as a fifth argument to update.
            view.update(x, view.getVerticalOffset() + view.getVerticalPosition() + y, -1, -1, true);
        }
    }
}
