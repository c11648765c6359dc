// Stand-in for Google Play services' cast module (the device side of the Cast framework): the
// SessionManager's implementation. No cast device is ever discovered, so no session starts: there
// is no current session, the cast state is "no devices available", starting or ending a session
// does nothing, and the listeners it is given are kept and dropped.
package com.google.android.gms.cast.framework.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.zzac;
import com.google.android.gms.cast.framework.zzam;
import com.google.android.gms.cast.framework.zzao;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SessionManagerImpl extends Binder implements zzam {
    private final List<zzac> castStateListeners = new ArrayList<>();
    private final List<zzao> sessionManagerListeners = new ArrayList<>();

    SessionManagerImpl() {
        attachInterface(this, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** getCastState */
    @Override
    public int zze() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    /** getWrappedCurrentSession */
    @Override
    public IObjectWrapper zzf() {
        return ObjectWrapper.wrap(null);
    }

    /** getWrappedThis, for the reconnection service, which is never made here. */
    @Override
    public IObjectWrapper zzg() {
        return null;
    }

    /** addCastStateListener */
    @Override
    public void zzh(zzac listener) {
        // These listeners are never called back here, as the cast state never changes; the real
        // session manager notifies them on every change.
        castStateListeners.add(listener);
    }

    /** addSessionManagerListener */
    @Override
    public void zzi(zzao listener) {
        sessionManagerListeners.add(listener);
    }

    /** endCurrentSession(stopCasting, ...): there is no session. */
    @Override
    public void zzj(boolean stopCasting, boolean byUser) {
    }

    /** removeCastStateListener: the framework wraps the app's listener anew, so it is matched by it. */
    @Override
    public void zzk(zzac listener) throws RemoteException {
        Object wrapped = ObjectWrapper.unwrap(listener.zzb());
        for (Iterator<zzac> it = castStateListeners.iterator(); it.hasNext(); ) {
            if (ObjectWrapper.unwrap(it.next().zzb()) == wrapped) {
                it.remove();
            }
        }
    }

    /** removeSessionManagerListener */
    @Override
    public void zzl(zzao listener) throws RemoteException {
        Object wrapped = ObjectWrapper.unwrap(listener.zzb());
        for (Iterator<zzao> it = sessionManagerListeners.iterator(); it.hasNext(); ) {
            if (ObjectWrapper.unwrap(it.next().zzb()) == wrapped) {
                it.remove();
            }
        }
    }

    /** startSession: no device to start it on. */
    @Override
    public void zzm(Bundle options) {
    }
}
