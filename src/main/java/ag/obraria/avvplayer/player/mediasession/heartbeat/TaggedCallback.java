/*
 * Packs one receiver and two arguments into a single object that several callback interfaces can
 * accept, and each interface method casts the captured values to the types its target expects and
 * forwards them. Only subscribe and process read the tag; execute, a(String), onCancel and
 * a(JSONObject) ignore it and always reach the same target. The longest body fills the v_2
 * fragment's disclosure and domain lists from a JSON payload, toggling view visibility as each
 * list proves present or empty.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat;

import androidx.core.os.CancellationSignal;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.lansano.otpublishers.headless.Internal.Helper.m;
import com.lansano.otpublishers.headless.UI.adapter.q_2;
import com.lansano.otpublishers.headless.UI.adapter.r_2;
import com.lansano.otpublishers.headless.UI.fragment.v_2;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.internal.event.Subscription;
import com.pushwoosh.j.c_2;

import de.meldalio.sport.domain.usecase.login.GetMagentaToken;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.Map;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared implementation of several callback interfaces holding three captured arguments; the tag selects the target.
public final class TaggedCallback implements ObservableOnSubscribe, CancellationSignal.OnCancelListener, SynchronizationGuard.CriticalSection, v_2.a_2, com.pushwoosh.d0.b_2, Callback {
    /**
     * Second and third captured values; their runtime types must match whichever interface method
     * is later called, or the cast there throws ClassCastException.
     */
    public final Object arg1;
    public final Object arg2;
    /**
     * First captured value for every route; each method casts it to its own receiver type, such as
     * DefaultScheduler, AVVHeartbeatManager, Runnable or v_2.
     */
    public final Object diskLruCache;
    /**
     * In subscribe, 0 selects the heartbeat emitter and any other value the token request; in
     * process, 5 selects c_2 and any other value com.pushwoosh.o.b_2.
     */
    public final int tag;
    /**
     * Parameter order differs from field order: receiver, then tag, then the two arguments, so
     * callers must pass them in that sequence.
     */
    public TaggedCallback(Object diskLruCache, int tag, Object arg1, Object arg2) {
        this.tag = tag;
        this.diskLruCache = diskLruCache;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
    @Override
    public final Object execute() {
        return DefaultScheduler.b((DefaultScheduler)this.diskLruCache, (TransportContext)this.arg1, (EventInternal)this.arg2);
    }

    @Override
    public final void a(String value) {
        com.pushwoosh.b_2.e((com.pushwoosh.b_2)this.diskLruCache, (Subscription)this.arg1, (Subscription)this.arg2, value);
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Tag 0 streams heartbeats using the captured map and scheduler; every other tag runs the
        // token request with the captured service, request and auth state.
        switch (this.tag) {
            case 0:
                AVVHeartbeatManager.emitHeartbeats((AVVHeartbeatManager)this.diskLruCache, (Map)this.arg1, (Scheduler)this.arg2, emitter);
                return;
            default:
                GetMagentaToken.performTokenRequest((AuthorizationService)this.diskLruCache, (TokenRequest)this.arg1, (AuthState)this.arg2, emitter);
        }
    }

    @Override
    public final void onCancel() {
        FragmentTransitionSupport.a((Runnable)this.diskLruCache, (Transition)this.arg1, (Runnable)this.arg2);
    }

    @Override
    public final void process(Result result) {
        switch (this.tag) {
            case 5:
                c_2.o((c_2)this.diskLruCache, (String)this.arg1, (Callback)this.arg2, result);
                return;
            default:
                com.pushwoosh.o.b_2.a((com.pushwoosh.o.b_2)this.diskLruCache, (String)this.arg1, (String)this.arg2, result);
        }
    }

    @Override
    public final void a(JSONObject disclosuresList) {
        v_2 v2 = (v_2)this.diskLruCache;
        JSONObject jSONObject = (JSONObject)this.arg1;
        JSONObject jSONObject2 = (JSONObject)this.arg2;
        // The disclosures adapter is created before any check, but it is attached only when the
        // disclosures array has entries.
        q_2 disclosuresAdapter = new q_2(disclosuresList, v2.A, v2.Y, jSONObject, v2.Z);
        try {
            // View w is hidden (View.GONE) whenever a_2.d returns true; the domains branch below
            // can make it visible again.
            if (com.lansano.otpublishers.headless.Internal.a_2.d(disclosuresList)) {
                v2.w.setVisibility(8);
            }
            // The disclosures list shows only when a_2.d is false, the key exists and its array
            // has at least one entry; otherwise visibility is left as set above.
            if (com.lansano.otpublishers.headless.Internal.a_2.d(disclosuresList) || !disclosuresList.has("disclosures") || disclosuresList.getJSONArray("disclosures").length() <= 0) {
            } else {
                v2.w.setVisibility(0);
                v2.t.setVisibility(0);
                v2.K.setLayoutManager(new LinearLayoutManager(v2.z));
                v2.K.setAdapter(disclosuresAdapter);
            }
            // Starts empty so a payload without a domains key still reaches the a_2.c check below
            // instead of failing.
            JSONArray jSONArray = new JSONArray();
            if (disclosuresList.has("domains")) {
                jSONArray = disclosuresList.getJSONArray("domains");
            }
            // When a_2.c returns true for the domains array, the method ends here and leaves u and
            // v untouched.
            if (com.lansano.otpublishers.headless.Internal.a_2.c(jSONArray)) {
                return;
            }
            v2.w.setVisibility(0);
            v2.u.setVisibility(0);
            // Heading text comes from the second captured object, not from the payload.
            v2.u.setText(jSONObject2.optString("PCVLSDomainsUsed"));
            r_2 r2_2 = new r_2(jSONArray, jSONObject2, v2.Y, v2.Z);
            v2.v.setLayoutManager(new LinearLayoutManager(v2.z));
            v2.v.setAdapter(r2_2);
        }
        catch (JSONException e) {
            // A JSONException from either getJSONArray call is logged under the VendorDetail label
            // and stops the remaining view updates, keeping any made before it.
            m.a("showVendorDisclosureDetails: ", e, "VendorDetail", 6);
        }
    }
}
