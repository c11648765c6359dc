package de.meldalio.sport;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

public final class AdidReadListener implements OnAttributionChangedListener {
    // Adjust v4 hands the ADID over with the attribution.
    @Override
    public final void onAttributionChanged(AdjustAttribution attribution) {
        onAdidRead(attribution.adid);
    }

    public final void onAdidRead(String str) {
        // Passes the read ADID to TKSApplication as given, null included.
        TKSApplication.onAdidRead(str);
    }
}
