// Stand-in for the Tealium SDK's Tealium tracker: named instances created from a Config
// (account, profile, environment) and looked up by name. Nothing is sent anywhere: every tracked
// event or view is logged (android.util.Log, tag "Tealium") and kept on the instance
// (getTrackedEvents()), with the persistent data sources merged under the call's own data.
package com.tealium.library;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tealium {
    private static final String TAG = "Tealium";
    private static final Map<String, Tealium> INSTANCES = new HashMap<>();

    private final String name;
    private final Config config;
    private final DataSources dataSources;
    private final List<TrackedEvent> trackedEvents = new ArrayList<>();

    private Tealium(String name, Config config) {
        this.name = name;
        this.config = config;
        this.dataSources = new DataSources(config.application
                .getSharedPreferences("tealium.datasources." + name, Context.MODE_PRIVATE));
    }

    /** Creates (or replaces) the instance with this name. */
    public static Tealium createInstance(String name, Config config) {
        Tealium tealium = new Tealium(name, config);
        synchronized (INSTANCES) {
            INSTANCES.put(name, tealium);
        }
        Log.i(TAG, "instance " + name + " created: " + config);
        return tealium;
    }

    /** The instance created under this name, or null when none was created. */
    public static Tealium getInstance(String name) {
        Tealium tealium;
        synchronized (INSTANCES) {
            tealium = INSTANCES.get(name);
        }
        if (tealium == null) {
            Log.w(TAG, "no instance named " + name + "; call Tealium.createInstance first");
        }
        return tealium;
    }

    public DataSources getDataSources() {
        return dataSources;
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        track(TrackedEvent.TYPE_EVENT, eventName, data);
    }

    public void trackView(String viewName, Map<String, ?> data) {
        track(TrackedEvent.TYPE_VIEW, viewName, data);
    }

    /** Everything tracked on this instance so far, oldest first. */
    public List<TrackedEvent> getTrackedEvents() {
        synchronized (trackedEvents) {
            return new ArrayList<>(trackedEvents);
        }
    }

    /**
     * The SDK also adds volatile data sources and fields of its own such as tealium_event and
     * tealium_account; here the data holds only persistent data sources, overridden key by key by
     * the call's map.
     */
    private void track(String type, String name, Map<String, ?> data) {
        Map<String, Object> merged = new LinkedHashMap<>(
                dataSources.getPersistentDataSources().getAll());
        if (data != null) {
            merged.putAll(data);
        }
        TrackedEvent event = new TrackedEvent(type, name, merged);
        synchronized (trackedEvents) {
            trackedEvents.add(event);
        }
        Log.d(TAG, this.name + " (" + config.environment + ") " + event);
    }

    /** The settings of one Tealium instance. */
    public static class Config {
        private final Application application;
        private final String account;
        private final String profile;
        private final String environment;

        private Config(Application application, String account, String profile, String environment) {
            this.application = application;
            this.account = account;
            this.profile = profile;
            this.environment = environment;
        }

        public static Config create(Application application, String account, String profile,
                                    String environment) {
            return new Config(application, account, profile, environment);
        }

        @Override
        public String toString() {
            return "account=" + account + ", profile=" + profile + ", environment=" + environment;
        }
    }

    /** One tracked event or view, with the data it carried. */
    public static class TrackedEvent {
        public static final String TYPE_EVENT = "event";
        public static final String TYPE_VIEW = "view";

        private final String type;
        private final String name;
        private final Map<String, Object> data;

        TrackedEvent(String type, String name, Map<String, Object> data) {
            this.type = type;
            this.name = name;
            this.data = Collections.unmodifiableMap(data);
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public Map<String, Object> getData() {
            return data;
        }

        @Override
        public String toString() {
            return type + " " + name + " " + data;
        }
    }
}
