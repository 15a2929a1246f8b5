package com.dorrobex.render.style;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns CSS lengths into device pixels and keeps the style classes a renderer registered.
 */
public class StyleManager {

    private final DisplayMetrics metrics;
    private final Map<String, StyleClass> styleClasses = new HashMap<>();

    public StyleManager(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    /** A CSS px is a density-independent pixel. */
    public Float toPixels(LengthValue value) {
        return value.floatValue() * metrics.density;
    }

    public int toTextSize(LengthValue value) {
        return Math.round(value.floatValue() * metrics.scaledDensity);
    }

    /** @param selector "tag.name" or ".name" */
    public void addStyleClass(String selector, StyleClass styleClass) {
        styleClasses.put(selector, styleClass);
    }

    /** The class registered for this tag name, else the one for any tag, else null. */
    public StyleClass findStyleClass(String tagName, String className) {
        StyleClass styleClass = tagName != null ? styleClasses.get(tagName + "." + className) : null;
        return styleClass != null ? styleClass : styleClasses.get("." + className);
    }
}
