package com.dorrobex.render.style;

import com.dorrobex.render.StyleAttributes;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Parses inline style strings such as "color:#f00; font-size:12px".
 */
public class StyleParser {

    private static final Pattern HYPHEN = Pattern.compile("-(\\p{Alpha})");

    /** Hyphenated names turn camelCase: "font-size" is read as "fontSize". */
    public static StyleAttributes parseInlineStyle(String style) {
        StyleAttributes attributes = new StyleAttributes();
        if (style == null) {
            return attributes;
        }
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            String name = colon > 0 ? declaration.substring(0, colon).trim() : "";
            if (!name.isEmpty()) {
                name = HYPHEN.matcher(name).replaceAll(match -> match.group(1).toUpperCase(Locale.ROOT));
                attributes.put(name, declaration.substring(colon + 1).trim());
            }
        }
        return attributes;
    }

    /** Rounds to the nearest whole pixel. */
    public static float scale(float value) {
        return Math.round(value);
    }
}
