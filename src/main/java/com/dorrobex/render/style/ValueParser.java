package com.dorrobex.render.style;

import com.dorrobex.render.style.values.TextCodec;

import org.apache.commons.lang3.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses CSS values: lengths, font family lists and space-separated value lists.
 */
public class ValueParser {

    private static final Pattern LENGTH = Pattern.compile("([-+]?(?:\\d+\\.?\\d*|\\.\\d+))(px|%)?");

    /** "12px" and "12" are 12 px (unit 1), "150%" is 1.5 (unit 3), anything else is 0 (unit 0). */
    public static LengthValue parseLength(String value) {
        Matcher matcher = LENGTH.matcher(value != null ? value.trim() : "");
        if (!matcher.matches()) {
            return new LengthValue(0, 0);
        }
        float number = Float.parseFloat(matcher.group(1));
        return "%".equals(matcher.group(2)) ? new LengthValue(number / 100, 3) : new LengthValue(number, 1);
    }

    /** The first family of a comma-separated list, read as a CSS string without its quotes. */
    public static String parseFontFamily(String value) {
        return value != null ? TextCodec.decode(value.split(",")[0].trim()) : null;
    }

    public static String[] splitValues(String value) {
        return value != null ? StringUtils.split(value) : new String[0];
    }
}
