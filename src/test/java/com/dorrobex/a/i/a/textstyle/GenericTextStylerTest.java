package com.dorrobex.a.i.a.textstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dorrobex.render.RenderContext;
import com.dorrobex.render.StyleAttributes;
import com.dorrobex.render.style.StyleClass;
import com.dorrobex.render.style.StyleParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GenericTextStylerTest {

    private final RenderContext renderContext = new RenderContext(RuntimeEnvironment.getApplication());
    private final GenericTextStyler<StyleNode> styler = new GenericTextStyler<>(renderContext);
    private final StyleNode node = new StyleNode(renderContext.getContext());

    private void apply(String... keysAndValues) {
        StyleAttributes attributes = new StyleAttributes();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            attributes.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        styler.applyStyles(node, attributes);
    }

    private Object read(String key) {
        return styler.getStyleValue(node, key);
    }

    @Test
    public void textAndReadBack() {
        node.setTextColor(Color.BLUE);
        node.setLineHeight(33);
        apply("text", "Hello", "maxLines", "2", "placeholder", "Name");
        assertEquals("Hello", read("text").toString());
        assertEquals("Hello", read("value").toString());
        assertEquals(Color.BLUE, read("color"));
        assertEquals(33f, read("lineHeight"));
        assertNull(read("placeholder"));
        assertNull(read("maxLines"));
    }

    @Test
    public void textAlignAndDirectionSetTheGravity() {
        // as in an app whose manifest declares supportsRtl, so that text directions resolve
        node.getContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        apply("textAlign", "center");
        assertEquals("center", read("textAlign"));
        apply("direction", "rtl");
        assertEquals(View.TEXT_DIRECTION_RTL, node.getTextDirection());
        assertEquals("right", read("textAlign"));
        apply("direction", "ltr");
        assertEquals(View.TEXT_DIRECTION_LTR, node.getTextDirection());
        assertEquals("left", read("textAlign"));
    }

    @Test
    public void decorationVariantAndSpacing() {
        apply("textDecoration", "underline");
        assertTrue((node.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        apply("textDecoration", "line-through", "fontVariant", "small-caps", "letterSpacing", "7px");
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, node.getPaintFlags() & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG));
        assertEquals("smcp", node.getFontFeatureSettings());
        assertEquals(7 / node.getTextSize(), node.getLetterSpacing(), 1e-6);
    }

    @Test
    public void overflowBreaksAndWrapping() {
        apply("textOverflow", "ellipsis", "wordBreak", "keep-all", "whiteSpace", "nowrap");
        assertEquals(TextUtils.TruncateAt.END, node.getEllipsize());
        assertEquals(Layout.BREAK_STRATEGY_BALANCED, node.getBreakStrategy());
        assertTrue(node.isSingleLine());
    }

    @Test
    public void placeholderTakesStyleAndClassInAnyOrder() {
        renderContext.getStyleManager().addStyleClass(".hint", new StyleClass(StyleParser.parseInlineStyle("font-size:12px")));
        apply("placeholder-class", "hint", "placeholder-style", "color:#ff0000", "placeholder", "Name");
        apply("placeholder-class", "unknown");
        Spanned hint = (Spanned) node.getHint();
        assertEquals("Name", hint.toString());
        assertEquals(Color.RED, hint.getSpans(0, hint.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(12, hint.getSpans(0, hint.length(), AbsoluteSizeSpan.class)[0].getSize());
    }

    @Test
    public void textShadowReadsTwoToFourParts() {
        apply("textShadow", "2px 3px 4px #ff0000");
        assertEquals(4, node.getShadowRadius(), 0);
        assertEquals(Color.RED, node.getShadowColor());
        apply("textShadow", "5px 6px");
        assertEquals(5, node.getShadowDx(), 0);
        assertEquals(6, node.getShadowDy(), 0);
        assertEquals(1, node.getShadowRadius(), 0);
    }
}
