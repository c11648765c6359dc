// Stand-in for Google Play services' cast module (the device side of the Cast framework): the
// CastContext's implementation. It hands out the session manager and discovery manager and the
// route selector for the receiver application id of the app's cast options.
package com.google.android.gms.cast.framework.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.zzae;
import com.google.android.gms.cast.framework.zzam;
import com.google.android.gms.cast.framework.zzs;
import com.google.android.gms.cast.framework.zzx;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Map;

class CastContextImpl extends Binder implements zzx {
    private final CastOptions options;
    private final SessionManagerImpl sessionManager = new SessionManagerImpl();
    private final DiscoveryManagerImpl discoveryManager = new DiscoveryManagerImpl();

    CastContextImpl(CastOptions options) {
        this.options = options;
        attachInterface(this, "com.google.android.gms.cast.framework.ICastContext");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** getMergedSelectorAsBundle: cast devices that run the app's receiver. */
    @Override
    public Bundle zze() {
        // The id always comes from the options given at construction, since zzi ignores a new one;
        // in the real framework setReceiverApplicationId changes the selector.
        return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId()))
                .build()
                .asBundle();
    }

    /** getDiscoveryManagerImpl */
    @Override
    public zzae zzf() {
        return discoveryManager;
    }

    /** getSessionManagerImpl */
    @Override
    public zzam zzg() {
        return sessionManager;
    }

    /** addAppVisibilityListener: the app's visibility changes nothing without a device. */
    @Override
    public void zzh(zzs listener) {
    }

    /** setReceiverApplicationId */
    @Override
    public void zzi(String receiverApplicationId, Map sessionProviders) {
    }

    /** The discovery manager: nothing is discovered, so it has no state to give. */
    static class DiscoveryManagerImpl extends Binder implements zzae {
        DiscoveryManagerImpl() {
            attachInterface(this, "com.google.android.gms.cast.framework.IDiscoveryManager");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public IObjectWrapper zze() {
            return null;
        }
    }
}
