package com.dorrobex.render.style.values;

/**
 * The CSS user-select values that a text view tells apart.
 */
public enum UserSelectMode {
    NONE,
    TEXT;

    public static UserSelectMode fromValue(String value) {
        return "text".equals(value) ? TEXT : NONE;
    }
}
