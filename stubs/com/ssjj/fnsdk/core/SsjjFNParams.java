// Stand-in for the FN SDK's parameters: a map of strings.
package com.ssjj.fnsdk.core;

import java.util.HashMap;

public class SsjjFNParams extends HashMap<String, String> {

    public void add(String key, String value) {
        put(key, value);
    }

    public String get(String key, String fallback) {
        String value = get(key);
        return value != null ? value : fallback;
    }

    public int get(String key, int fallback) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }
}
