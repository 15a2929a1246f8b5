package com.dorrobex.render;

import android.content.Context;

import com.dorrobex.render.style.StyleManager;

/**
 * What a renderer hands to each styler: the Android context and the style manager made from it.
 */
public class RenderContext {

    private final Context context;
    private final StyleManager styleManager;

    public RenderContext(Context context) {
        this.context = context;
        this.styleManager = new StyleManager(context);
    }

    public Context getContext() {
        return context;
    }

    public StyleManager getStyleManager() {
        return styleManager;
    }
}
