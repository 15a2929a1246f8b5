/*
 * Checks the style value parsers under Robolectric, which supplies the android.graphics.Color
 * constants. The tests cover colour strings, CSS string escapes, inline style declarations,
 * lengths, font families and whitespace-separated value lists. Each test passes edge cases
 * straight to static parsers and compares the results, and the tests share no state.
 */
package com.dorrobex.render.style;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import com.dorrobex.render.StyleAttributes;
import com.dorrobex.render.style.values.TextCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleValuesTest {

    @Test
    public void colorsInEveryFormAndFailures() throws ParseException {
        // A three-digit hex colour doubles each digit and gets full alpha, so "#123" becomes
        // 0xff112233; eight digits are read with alpha first.
        assertEquals(0xff112233, ColorParser.parseOrThrow("#123"));
        assertEquals(0x80ff0000, ColorParser.parseOrThrow("#80ff0000"));
        // Named colours match after trimming and regardless of case.
        assertEquals(Color.BLUE, ColorParser.parseOrThrow(" Blue "));
        // Null, empty, five digits, non-hex digits, unknown names and hex without "#" must all be
        // rejected.
        for (String value : new String[] {null, "", "#12345", "#ggg", "nocolour", "12"}) {
            assertFalse(value, ColorParser.isColor(value));
        }
    }

    @Test
    public void cssStringEscapes() {
        assertEquals("", TextCodec.decode(null));
        // The outer quotes are stripped, and a hex escape swallows one following space, so "\e9 !"
        // yields "é!".
        assertEquals("\"q\" \u00e9!", TextCodec.decode("'\\\"q\\\" \\e9 !'"));
        // A hex escape stops after six digits, so the seventh "0" stays literal, and a code point
        // above 0xFFFF becomes a surrogate pair.
        assertEquals("\ud83d\ude00" + "0", TextCodec.decode("\\01F6000"));
        // A lone trailing backslash is kept as written.
        assertEquals("a\\", TextCodec.decode("a\\"));
    }

    @Test
    public void inlineStylesAndLengths() {
        // Property names come back camel-cased, and each declaration splits on its first colon
        // only, so "url(a:b)" stays whole.
        StyleAttributes attributes = StyleParser.parseInlineStyle(";font-size: 12px;; ;background-image:url(a:b);bad;max-lines: x");
        assertEquals(3, attributes.size());
        // A non-numeric max-lines value gives null from getInteger.
        assertNull(attributes.getInteger("maxLines"));
        assertEquals("12px", attributes.getString("fontSize"));
        assertEquals("url(a:b)", attributes.getString("backgroundImage"));
        assertEquals(0, StyleParser.parseInlineStyle(null).size());
        assertEquals(0, ValueParser.parseLength("2em").getUnit());
        // A bare number with no unit still parses, keeping its sign.
        assertEquals(-1.5f, ValueParser.parseLength("-1.5").floatValue(), 0);
        // Only the first family is returned, with its quotes and surrounding spaces removed.
        assertEquals("Open Sans", ValueParser.parseFontFamily(" \"Open Sans\" , serif"));
        // Spaces and tabs both separate values, and whitespace at the edges adds no empty entries.
        assertArrayEquals(new String[] {"1px", "2px"}, ValueParser.splitValues(" 1px \t 2px "));
    }
}
