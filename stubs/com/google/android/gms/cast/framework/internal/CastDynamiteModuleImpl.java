// Stand-in for Google Play services' cast module (the device side of the Cast framework): the
// module entry the framework instantiates through DynamiteModule. It makes the CastContext's
// implementation; no cast device is ever discovered here, so no session, session provider,
// reconnection service or bitmap task is ever made (null, which the framework copes with).
package com.google.android.gms.cast.framework.internal;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.zzaa;
import com.google.android.gms.cast.framework.zzak;
import com.google.android.gms.cast.framework.zzas;
import com.google.android.gms.cast.framework.zzu;
import com.google.android.gms.cast.framework.zzx;
import com.google.android.gms.cast.framework.media.internal.zzi;
import com.google.android.gms.cast.framework.media.internal.zzk;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zzah;
import com.google.android.gms.internal.cast.zzaj;

import java.util.Map;

public class CastDynamiteModuleImpl extends Binder implements zzah {
    public CastDynamiteModuleImpl() {
        attachInterface(this, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** newCastContextImpl(context, options, media router, session providers). */
    @Override
    public zzx zze(IObjectWrapper context, CastOptions options, zzaj mediaRouter, Map sessionProviders) {
        // The context, media router and session providers are dropped; the real module uses the
        // media router to discover cast devices.
        return new CastContextImpl(options);
    }

    /** newCastSessionImpl */
    @Override
    public zzaa zzf(CastOptions options, IObjectWrapper session, zzu proxy) {
        return null;
    }

    /** newReconnectionServiceImpl */
    @Override
    public com.google.android.gms.cast.framework.zzah zzg(IObjectWrapper service, IObjectWrapper sessionManager,
            IObjectWrapper discoveryManager) {
        return null;
    }

    /** newSessionImpl */
    @Override
    public zzak zzh(String category, String sessionId, zzas proxy) {
        return null;
    }

    /** newFetchBitmapTaskImpl */
    @Override
    public zzi zzi(IObjectWrapper asyncTask, zzk callback, int width, int height, boolean upscale, long maxSize,
            int retries, int retryDelayMs, int timeoutMs) {
        return null;
    }
}
