/*
 * Replacement for com.deepe.core.util.NumberUtils, which belongs to an outside library that no
 * registry serves. It holds only the member the stylers call and hands on to commons-lang3.
 */
package com.deepe.core.util;

public class NumberUtils {

    /** Whether the text is a plain decimal number such as "1.5" or "-2". */
    public static boolean isNumber(String value) {
        return org.apache.commons.lang3.math.NumberUtils.isParsable(value);
    }
}
