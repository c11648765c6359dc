// Stand-in for the Youbora (NPAW) SDK's Plugin, under the minified names the app calls. It holds the
// Options and the PlayerAdapter, turns the adapter's player events into requests (/init, /start,
// /join, /pause, /resume, /ping, /error, /stop) and hands each request's parameters to the registered
// WillSendRequestListeners. No analytics server is contacted: the request is only logged.
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Plugin {

    /** Called before a request goes out; the listener may add to or change the parameters. */
    public interface WillSendRequestListener {
        void willSendRequest(String service, Plugin plugin, Map<String, String> params);
    }

    private static final String TAG = "Youbora";
    private static final long PING_INTERVAL_MS = 5000L;

    private final Options options;
    private final Map<String, List<WillSendRequestListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ping = new Runnable() {
        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("pingTime", String.valueOf(PING_INTERVAL_MS / 1000));
            send("/ping", params);
            handler.postDelayed(this, PING_INTERVAL_MS);
        }
    };

    private PlayerAdapter adapter;
    private WeakReference<Activity> activity;
    private boolean lifecycleRegistered;
    private boolean viewOpen;

    public Plugin(Options options) {
        this.options = options != null ? options : new Options();
    }

    /** The options. */
    public Options c2() {
        return options;
    }

    /** The adapter, or null before one is set. */
    public PlayerAdapter y0() {
        return adapter;
    }

    /** Sets the adapter; a previous adapter stops listening to its player. */
    public void i3(PlayerAdapter adapter) {
        if (this.adapter != null && this.adapter != adapter) {
            this.adapter.setPlugin(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setPlugin(this);
        }
    }

    /**
     * Sets the activity that shows the player. When it goes to the background the view is stopped;
     * the app starts it again through the adapter when it comes back.
     */
    public void h3(Activity activity) {
        this.activity = new WeakReference<>(activity);
        if (activity != null && !lifecycleRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
            lifecycleRegistered = true;
        }
    }

    /** Listener for /init requests. */
    public void N(WillSendRequestListener listener) {
        addListener("/init", listener);
    }

    /** Listener for /start requests. */
    public void O(WillSendRequestListener listener) {
        addListener("/start", listener);
    }

    /** Listener for /ping requests. */
    public void P(WillSendRequestListener listener) {
        addListener("/ping", listener);
    }

    /** Listener for /stop requests. */
    public void Q(WillSendRequestListener listener) {
        addListener("/stop", listener);
    }

    /** Listener for /error requests. */
    public void R(WillSendRequestListener listener) {
        addListener("/error", listener);
    }

    /**
     * fireInit: opens a view with an /init request, and starts it at once if the adapter's player is
     * already playing. Does nothing while a view is open.
     */
    public void S(Map<String, String> params) {
        if (viewOpen) {
            return;
        }
        send("/init", params);
        if (adapter != null && adapter.isPlaying()) {
            adapter.o();
            adapter.k();
        }
    }

    /** fireStop: closes the open view with a /stop request. */
    public void T() {
        if (!viewOpen) {
            return;
        }
        if (adapter != null) {
            adapter.reset();
        }
        send("/stop", null);
    }

    /** fireError: an /error request with the parameters from YouboraUtil.a(..). */
    public void e3(Map<String, String> params) {
        send("/error", params);
    }

    /**
     * Used by PlayerAdapter: builds the request from the options plus the given parameters, hands it
     * to the listeners of that service and logs it instead of sending it.
     */
    public void send(String service, Map<String, String> extra) {
        if ("/init".equals(service) || "/start".equals(service)) {
            viewOpen = true;
        }
        if ("/start".equals(service)) {
            handler.removeCallbacks(ping);
            handler.postDelayed(ping, PING_INTERVAL_MS);
        } else if ("/stop".equals(service)) {
            viewOpen = false;
            handler.removeCallbacks(ping);
        }
        Map<String, String> params = optionParams();
        if (extra != null) {
            params.putAll(extra);
        }
        List<WillSendRequestListener> serviceListeners = listeners.get(service);
        if (serviceListeners != null) {
            for (WillSendRequestListener listener : new ArrayList<>(serviceListeners)) {
                listener.willSendRequest(service, this, params);
            }
        }
        Log.d(TAG, options.method + " " + service + " " + params + " (not sent)");
    }

    private void addListener(String service, WillSendRequestListener listener) {
        if (listener == null) {
            return;
        }
        List<WillSendRequestListener> serviceListeners = listeners.get(service);
        if (serviceListeners == null) {
            serviceListeners = new ArrayList<>();
            listeners.put(service, serviceListeners);
        }
        if (!serviceListeners.contains(listener)) {
            serviceListeners.add(listener);
        }
    }

    private Map<String, String> optionParams() {
        Map<String, String> params = new HashMap<>();
        putIfSet(params, "title", options.contentTitle);
        putIfSet(params, "mediaResource", options.contentResource);
        params.put("live", String.valueOf(options.contentIsLive));
        putIfSet(params, "customDimension1", options.contentCustomDimension1);
        putIfSet(params, "appReleaseVersion", options.appReleaseVersion);
        putIfSet(params, "sessionId", options.sessionId);
        putIfSet(params, "connectionType", options.networkConnectionType);
        params.put("offline", String.valueOf(options.offline));
        if (!options.contentMetrics.isEmpty()) {
            params.put("contentMetrics", toJson(options.contentMetrics));
        }
        if (!options.sessionMetrics.isEmpty()) {
            params.put("sessionMetrics", toJson(options.sessionMetrics));
        }
        return params;
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    private static String toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                // keys are never null here
            }
        }
        return json.toString();
    }

    private final Application.ActivityLifecycleCallbacks lifecycle =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(Activity stopped) {
                    Activity current = activity != null ? activity.get() : null;
                    if (stopped == current && !stopped.isChangingConfigurations()) {
                        T();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (activity != null && activity.get() == destroyed) {
                        activity = null;
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            };
}
