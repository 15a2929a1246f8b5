package com.dorrobex.render.style;

import com.dorrobex.render.StyleAttributes;

/**
 * A named set of style attributes, registered in the StyleManager.
 */
public class StyleClass {

    private final StyleAttributes attributes;

    public StyleClass(StyleAttributes attributes) {
        this.attributes = attributes;
    }

    public StyleAttributes getAttributes() {
        return attributes;
    }
}
