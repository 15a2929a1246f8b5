package com.dorrobex.render.view;

import android.content.Context;
import android.view.View;

import com.dorrobex.render.RenderContext;
import com.dorrobex.render.StyleAttributes;
import com.dorrobex.render.style.ValueParser;

/**
 * Base of the stylers: applies style attributes to one kind of view and reads them back.
 */
public abstract class StyleApplier<T extends View> {

    private final RenderContext renderContext;

    public StyleApplier(RenderContext renderContext) {
        this.renderContext = renderContext;
    }

    public RenderContext getRenderContext() {
        return renderContext;
    }

    public Context getContext() {
        return renderContext.getContext();
    }

    /** The length under key, in px. */
    public float getDimension(StyleAttributes attributes, String key) {
        return renderContext.getStyleManager().toPixels(ValueParser.parseLength(attributes.getString(key)));
    }

    public int toPixelSize(String value) {
        return renderContext.getStyleManager().toPixels(ValueParser.parseLength(value)).intValue();
    }

    public abstract void applyStyles(T view, StyleAttributes attributes);

    /** The base knows no key. */
    public Object getStyleValue(T view, String key) {
        return null;
    }
}
