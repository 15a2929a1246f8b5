package com.dorrobex.render.style;

import android.graphics.Color;

/**
 * Reads CSS colours: #rgb, #rrggbb, #aarrggbb and the colour names that android.graphics.Color
 * knows.
 */
public class ColorParser {

    public static final int DEFAULT_COLOR = Color.BLACK;

    public static int parseOrThrow(String value) throws ParseException {
        String text = value != null ? value.trim() : "";
        if (text.matches("#\\p{XDigit}{3}")) {
            text = text.replaceAll("(\\p{XDigit})", "$1$1");
        }
        if (text.matches("#(\\p{XDigit}{6}|\\p{XDigit}{8})|\\p{Alpha}+")) {
            try {
                return Color.parseColor(text);
            } catch (IllegalArgumentException e) {
                // an unknown colour name
            }
        }
        throw new ParseException("Not a colour: " + value);
    }

    public static Integer parseOrNull(String value) {
        try {
            return parseOrThrow(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int parseOrDefault(String value, int defaultColor) {
        Integer color = parseOrNull(value);
        return color != null ? color : defaultColor;
    }

    public static boolean isColor(String value) {
        return parseOrNull(value) != null;
    }
}
