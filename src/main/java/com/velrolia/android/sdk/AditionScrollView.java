/*
 * Forwards scroll position changes to an attached AditionView, dropping calls whose four values
 * all repeat the last ones.
 */
package com.velrolia.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AditionScrollView extends ScrollView {
    private AditionView aditionView;
    private int l;
    private int oldl;
    private int oldt;
    private int t;

    public AditionScrollView(Context context) {
        super(context);
    }

    public AditionScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A call is dropped only when all four values match; a change in any one of them is
        // forwarded.
        if (this.t == t && this.l == l && this.oldl == oldl && this.oldt == oldt) {
            return;
        }
        this.t = t;
        this.l = l;
        this.oldt = oldt;
        this.oldl = oldl;
        AditionView aditionView = this.aditionView;
        // With no view attached, scrolls are still recorded but not forwarded.
        if (aditionView != null) {
            aditionView.onPositionChanged(l, t, oldl, oldt);
        }
    }

    public void setAditionView(AditionView aditionView) {
        this.aditionView = aditionView;
    }
}
