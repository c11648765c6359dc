/*
 * A horizontal scroll view that reports every scroll position change to one optional listener
 * before the framework's own handling runs.
 */
package de.meldalio.sport.ui.util;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class ListenableHonrizontalScrollview extends HorizontalScrollView{

    /**
     * Only one listener is kept: setting a new one replaces the previous one, and setting null
     * turns off notification.
     */
    private OnHorizontalScrollChangeListener scrollChangeListener;

    public ListenableHonrizontalScrollview(Context context) {
        super(context);
    }

    public ListenableHonrizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenableHonrizontalScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor needs API level 21 because the four-argument superclass constructor exists
     * only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ListenableHonrizontalScrollview(Context context,@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollChangeListener(OnHorizontalScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With no listener set, only the superclass handling runs.
        if(scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnHorizontalScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
