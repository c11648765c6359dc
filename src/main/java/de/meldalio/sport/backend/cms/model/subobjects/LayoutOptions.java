/*
 * Holds two serializable display settings: whether a date indicator is hidden and which layout
 * type applies, chosen from the int constants below.
 */
package de.meldalio.sport.backend.cms.model.subobjects;

import java.io.Serializable;

public class LayoutOptions implements Serializable {


    boolean hideDateIndicator   = false;
    /**
     * Layout type codes; setLayoutType accepts any int, so values outside 0 to 2 are stored as
     * given.
     */
    public static final int LAYOUT_TYPE_UNKNOWN  = 0;
    public static final int LAYOUT_TYPE_DEFAULT  = 1;
    public static final int LAYOUT_TYPE_LEAGUE   = 2;

    int layoutType = LAYOUT_TYPE_UNKNOWN;


    public int getLayoutType() {
        return layoutType;
    }

    public boolean isHideDateIndicator() {
        return hideDateIndicator;
    }

    public void setHideDateIndicator(boolean hideDateIndicator) {
        this.hideDateIndicator = hideDateIndicator;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
