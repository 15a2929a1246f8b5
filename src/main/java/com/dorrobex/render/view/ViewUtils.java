package com.dorrobex.render.view;

import android.view.View;

/**
 * What the renderer put on a view.
 */
public class ViewUtils {

    /** The element name that the caller set as the view's plain tag, or null. */
    public static String getTagName(View view) {
        Object tag = view.getTag();
        return tag instanceof String ? (String) tag : null;
    }
}
