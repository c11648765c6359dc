package de.meldalio.sport;

import com.adjust.sdk.OnAdidReadListener;

public final class AdidReadListener implements OnAdidReadListener {
    @Override
    public final void onAdidRead(String str) {
        // Passes the read ADID to TKSApplication as given, null included.
        TKSApplication.onAdidRead(str);
    }
}
