/*
 * Holds at most five key/value attributes and renders them as one URL fragment. setAttribute
 * checks each pair with validate, as does the constructor for maps of five or fewer. The limit is
 * kept by truncating in the constructor and by refusing new keys in setAttribute.
 */
package com.velrolia.android.sdk.learningtag;

import com.velrolia.android.sdk.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LearningTag {

    private static final String ALLOWED_CHARS_REGEX = "^[a-zA-Z0-9_\\-.\\/]+$";
    private static final int MAX_ATTRIBUTES = 5;

    private Map<String, String> attributes;

    public LearningTag() {
        this.attributes = new HashMap<>();
    }

    public LearningTag(Map<String, String> attributes) {

        // An oversized map is cut to its first five keys in iteration order, so seven entries keep
        // five and the limit message is logged.
        if (attributes.size() > MAX_ATTRIBUTES) {
            this.attributes = new HashMap<>();
            int index = 0;
            for (String k : attributes.keySet()) {
                if (index >= MAX_ATTRIBUTES) {
                    break;
                }
                this.attributes.put(k, attributes.get(k));
                index++;
            }
            Log.d(messageForTooManyArguments());
            return;
        }

        for (String k : attributes.keySet()) {
            String v = attributes.get(k);
            if(!validate(k, v)) {
                Log.d(messageForInvalidAttribute(k, v));
                // A single bad pair discards every attribute, not only the offending one.
                this.attributes = new HashMap<>();
                return;
            }
        }

        // The caller's map itself is kept, so later changes to it show up in this tag.
        this.attributes = attributes;
    }

    private String messageForInvalidAttribute(String k, String v) {
        return String.format("Attribute %s with value %s is not valid.", k, v);
    }

    private String messageForTooManyArguments() {
        return String.format("Learning Tag cannot have more than %d attributes.", MAX_ATTRIBUTES);
    }

    public String asUrlComponent() {
        String output = "";

        // Output order follows the map's iteration order, so {color=red, size=L} gives either
        // color(red)size(L) or size(L)color(red).
        for (String k : this.attributes.keySet()) {
            output = new StringBuilder().append(output).append(k).append('(')
                    .append(this.attributes.get(k)).append(')').toString();
        }

        return output;
    }

    public boolean isFull() {
        return attributes.size() >= MAX_ATTRIBUTES;
    }

    public void setAttribute(String k, String v) {

        if(!validate(k, v)) {
            Log.d(messageForInvalidAttribute(k, v));
            return;
        }

        // An existing key can still be overwritten when the tag is full; only new keys are refused
        // once five are held.
        if(attributes.containsKey(k)) {
            attributes.put(k, v);
        } else if(!isFull()) {
            attributes.put(k, v);
        } else {
            Log.d(messageForTooManyArguments());
        }
    }

    /**
     * Keys allow up to 100 characters and values up to 255. Each must be non-empty and contain
     * only letters, digits, underscore, hyphen, dot or slash.
     */
    public boolean validate(String k, String v) {
        return (
            k.length() <= 100 &&
            v.length() <= 255 &&
            k.matches(ALLOWED_CHARS_REGEX) &&
            v.matches(ALLOWED_CHARS_REGEX)
        );
    }
}
