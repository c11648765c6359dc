// Stand-in for the Pushwoosh SDK's TagsBundle: an immutable set of named tags (here: string lists)
// built with TagsBundle.Builder.
package com.pushwoosh.tags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK's TagsBundle, there are no typed getters and no putString, putInt or putBoolean;
 * only string lists, read back through toJson.
 */
public class TagsBundle {
    private final Map<String, List<String>> tags;

    private TagsBundle(Map<String, List<String>> tags) {
        this.tags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }

    /**
     * The tags as a JSON object, each tag a JSON array of strings. The stand-in Pushwoosh stores
     * tags in this form; it is also how a reader gets at the tags of a getTags answer.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, List<String>> entry : tags.entrySet()) {
                json.put(entry.getKey(), new JSONArray(entry.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public static class Builder {
        private final Map<String, List<String>> tags = new LinkedHashMap<>();

        public Builder() {
        }

        /** A null list leaves the tag out. */
        public Builder putList(String key, List<String> value) {
            if (value != null) {
                tags.put(key, Collections.unmodifiableList(new ArrayList<>(value)));
            }
            return this;
        }

        public TagsBundle build() {
            return new TagsBundle(tags);
        }
    }
}
