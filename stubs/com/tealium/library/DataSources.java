// Stand-in for the Tealium SDK's DataSources: the data a Tealium instance adds to every tracked
// event and view. Persistent data sources are a real SharedPreferences file per instance
// ("tealium.datasources.<instance name>"), so values survive app restarts.
package com.tealium.library;

import android.content.SharedPreferences;

/**
 * Tealium's getVolatileDataSources is absent here; only persistent data sources exist.
 */
public class DataSources {
    private final SharedPreferences persistentDataSources;

    DataSources(SharedPreferences persistentDataSources) {
        this.persistentDataSources = persistentDataSources;
    }

    public SharedPreferences getPersistentDataSources() {
        return persistentDataSources;
    }
}
