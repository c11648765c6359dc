// Stand-in for the Pushwoosh SDK's Pushwoosh entry point: tags are kept on the device (as JSON in
// the application's SharedPreferences "pushwoosh_tags") instead of on the Pushwoosh server.
// setTags merges the given tags into the stored ones, getTags reads all stored tags back; both
// answer through the callback on the main thread.
package com.pushwoosh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.internal.platform.AndroidPlatformModule;
import com.pushwoosh.tags.TagsBundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pushwoosh {
    private static final String TAG = "Pushwoosh";
    private static final String PREFS_NAME = "pushwoosh_tags";
    private static final String KEY_TAGS = "tags";

    private static Pushwoosh instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Pushwoosh() {
    }

    public static synchronized Pushwoosh getInstance() {
        if (instance == null) {
            instance = new Pushwoosh();
        }
        return instance;
    }

    /**
     * Unlike the SDK, which answers after a server round trip, the merge and commit here run
     * synchronously on the calling thread, and only the callback is posted to the main thread.
     */
    public void setTags(TagsBundle tags, Callback<Void, PushwooshException> callback) {
        PushwooshException error = null;
        synchronized (this) {
            try {
                JSONObject stored = readStoredTags();
                JSONObject update = tags.toJson();
                Iterator<String> keys = update.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    stored.put(key, update.get(key));
                }
                if (!prefs().edit().putString(KEY_TAGS, stored.toString()).commit()) {
                    error = new PushwooshException("setTags: tags could not be saved");
                }
            } catch (JSONException e) {
                error = new PushwooshException("setTags: " + e.getMessage(), e);
            }
        }
        if (error == null) {
            Log.d(TAG, "setTags " + tags);
        } else {
            Log.e(TAG, "setTags failed", error);
        }
        answer(callback, new Result<Void, PushwooshException>(null, error));
    }

    public void getTags(Callback<TagsBundle, PushwooshException> callback) {
        TagsBundle tags = null;
        PushwooshException error = null;
        synchronized (this) {
            try {
                JSONObject stored = readStoredTags();
                TagsBundle.Builder builder = new TagsBundle.Builder();
                Iterator<String> keys = stored.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every stored tag must be a JSON array, so any other value turns the whole
                    // getTags answer into an error, while the SDK's tags may also be strings,
                    // numbers or booleans.
                    JSONArray array = stored.getJSONArray(key);
                    List<String> values = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        values.add(array.getString(i));
                    }
                    builder.putList(key, values);
                }
                tags = builder.build();
            } catch (JSONException e) {
                error = new PushwooshException("getTags: " + e.getMessage(), e);
            }
        }
        if (error == null) {
            Log.d(TAG, "getTags " + tags);
        } else {
            Log.e(TAG, "getTags failed", error);
        }
        answer(callback, new Result<TagsBundle, PushwooshException>(tags, error));
    }

    private JSONObject readStoredTags() throws JSONException {
        String json = prefs().getString(KEY_TAGS, null);
        return json == null ? new JSONObject() : new JSONObject(json);
    }

    private SharedPreferences prefs() {
        return AndroidPlatformModule.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private <T> void answer(final Callback<T, PushwooshException> callback,
                            final Result<T, PushwooshException> result) {
        if (callback != null) {
            mainHandler.post(() -> callback.process(result));
        }
    }
}
