package com.dorrobex.render;

import java.util.LinkedHashMap;

/**
 * Style attributes by name, in the order they were put. Values are Strings or already typed
 * values, and a key may be present with a null value.
 */
public class StyleAttributes extends LinkedHashMap<String, Object> {

    public String getString(String key) {
        Object value = get(key);
        return value != null ? value.toString() : null;
    }

    public Integer getInteger(String key) {
        Object value = get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value instanceof String ? Integer.valueOf(((String) value).trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String ? Boolean.valueOf(((String) value).trim()) : null;
    }

    public boolean has(String key) {
        return containsKey(key);
    }
}
