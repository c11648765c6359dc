// Stand-in for the dotsindicator library's DotsIndicator: a row of round dots, one per page of a
// ViewPager2, with the current page's dot highlighted.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends LinearLayout {

    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };
    private ViewPager2 viewPager;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet reaches only LinearLayout: the library's attributes such as dotsColor and
     * dotsSize are ignored, so dots are always 8dp.
     */
    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds one dot per page of the pager's current adapter and follows its page changes.
     */
    public void setViewPager2(ViewPager2 viewPager2) {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        viewPager = viewPager2;
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        createDots(adapter == null ? 0 : adapter.getItemCount());
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
        selectDot(viewPager2.getCurrentItem());
    }

    private void createDots(int count) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (DOT_SIZE_DP * density);
        int margin = (int) (DOT_MARGIN_DP * density);
        // The library's dots are clickable by default to jump to their page; these take no clicks.
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(UNSELECTED_COLOR);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = (GradientDrawable) getChildAt(i).getBackground();
            circle.setColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }
}
