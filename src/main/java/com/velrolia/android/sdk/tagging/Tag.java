/*
 * Holds a key, subkey and value that passed validation. The constructor stores all three only when
 * both checks succeed; otherwise every field stays null and the getters return null.
 */
package com.velrolia.android.sdk.tagging;

import com.velrolia.android.sdk.util.Log;

public class Tag {

    private static final String ALLOWED_VALUE_CHARS_REGEX = "^[0-9a-zA-Z_\\-.~]{1,256}$";
    private static final String ALLOWED_KEY_SUBKEY_COMBINATION_REGEX = "^[0-9a-zA-Z_\\-.~]{1,8192}$";

    private String key;
    private String subkey;
    private String value;

    public Tag(String key, String subkey, String value) {
        if (!validateKeyWithSubkey(key, subkey)) {
            return;
        }

        if (!validateValue(value)) {
            return;
        }

        this.key = key;
        this.subkey = subkey;
        this.value = value;
    }

    public boolean validateKeyWithSubkey(String key, String subkey) {

        if (key.isEmpty() || subkey.isEmpty()) {
            Log.d("Empty key or subkey.");
            return false;
        }

        // Key and subkey are joined with a dot and matched as one string. For example, "page" and
        // "home" give "page.home", which must be 1 to 8192 letters, digits, underscores, hyphens,
        // dots or tildes.
        String combination = key+"."+subkey;
        if (!combination.matches(ALLOWED_KEY_SUBKEY_COMBINATION_REGEX)) {
            Log.d("Invalid tagging key and/or subkey.");
            return false;
        }

        return true;
    }

    public boolean validateValue(String value) {
        // Values may use the same characters but are limited to 1 to 256 of them, so a value
        // containing a space fails.
        if (!value.matches(ALLOWED_VALUE_CHARS_REGEX)) {
            Log.d("Invalid tagging value.");
            return false;
        }

        return true;
    }

    public String getKey() {
        return this.key;
    }

    public String getSubkey() {
        return this.subkey;
    }

    public String getValue() {
        return this.value;
    }

}
