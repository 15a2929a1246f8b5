package com.dorrobex.a.i.a.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.render.RenderContext;
import com.dorrobex.render.StyleAttributes;
import com.dorrobex.render.style.StyleClass;
import com.dorrobex.render.style.StyleParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewStylerTest {

    private final RenderContext renderContext = new RenderContext(RuntimeEnvironment.getApplication());
    private final TextViewStyler<TextView> styler = new TextViewStyler<>(renderContext);
    private final TextView view = new TextView(renderContext.getContext());

    private void apply(TextView target, String... keysAndValues) {
        StyleAttributes attributes = new StyleAttributes();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            attributes.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        styler.applyStyles(target, attributes);
    }

    private void apply(String... keysAndValues) {
        apply(view, keysAndValues);
    }

    private Object read(String key) {
        return styler.getStyleValue(view, key);
    }

    private <S> S hintSpan(Class<S> type) {
        Spanned hint = (Spanned) view.getHint();
        S[] spans = hint.getSpans(0, hint.length(), type);
        return spans.length == 1 ? spans[0] : null;
    }

    @Test
    public void textIsSetOnceAndNullIsIgnored() {
        apply("text", "Hello", "textIndent", "10px");
        apply("text", "Hello");
        assertEquals(10, indent());
        view.setText("changed elsewhere");
        apply("text", "Hello");
        TextViewStyler.setTextValue(view, null);
        assertEquals("Hello", read("value"));
    }

    @Test
    public void markupRendersBeforeOrAfterText() {
        apply("markupEnabled", "true", "text", "<b>bold</b>");
        assertEquals("bold", read("text"));
        TextView later = new TextView(renderContext.getContext());
        apply(later, "text", "<i>it</i>", "markupEnabled", "true");
        assertEquals("it", later.getText().toString());
    }

    @Test
    public void contentGoesBeforeTheText() {
        apply("text", "B", "content", "\"A\"");
        assertEquals("AB", read("text"));
        apply("content", "'\\263a x'");
        assertEquals("\u263axAB", read("text"));
    }

    @Test
    public void colorIsParsedOrFallsBackToTheTheme() {
        apply("color", "#ff0000");
        assertEquals(Color.RED, read("color"));
        apply("color", "not-a-colour");
        TypedArray theme = view.getContext().obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        assertEquals(theme.getColorStateList(0).getDefaultColor(), read("color"));
        theme.recycle();
    }

    @Test
    public void fontSizeRecomputesTheLineHeight() {
        apply("lineHeight", "1.5", "fontSize", "20px");
        assertEquals(20f, view.getTextSize(), 0);
        assertEquals(30f, read("lineHeight"));
    }

    @Test
    public void lineHeightReadsNumbersPixelsAndPercentages() {
        apply("fontSize", "20px", "lineHeight", "2");
        assertEquals(40f, read("lineHeight"));
        apply("lineHeight", "25px");
        assertEquals(25f, read("lineHeight"));
        apply("lineHeight", "150%");
        assertEquals(30f, read("lineHeight"));
        apply("lineHeight", "normal");
        assertEquals(30f, read("lineHeight"));
    }

    @Test
    public void fontFamilyTakesTheFirstFamily() {
        apply("fontFamily", "'serif', sans-serif");
        assertEquals(Typeface.create("serif", Typeface.NORMAL), view.getTypeface());
    }

    @Test
    public void fontWeightAndStyleKeepEachOther() {
        apply("fontWeight", "bold", "fontStyle", "italic");
        assertEquals(Typeface.BOLD_ITALIC, view.getTypeface().getStyle());
        apply("fontWeight", "400");
        assertEquals(Typeface.ITALIC, view.getTypeface().getStyle());
        apply("fontWeight", "700", "fontStyle", "normal");
        assertEquals(Typeface.BOLD, view.getTypeface().getStyle());
    }

    @Test
    public void textAlignAndDirectionSetTheGravity() {
        // as in an app whose manifest declares supportsRtl, so that text directions resolve
        view.getContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        apply("textAlign", "center");
        assertEquals("center", read("textAlign"));
        apply("direction", "rtl");
        assertEquals(View.TEXT_DIRECTION_RTL, view.getTextDirection());
        assertEquals("right", read("textAlign"));
        apply("direction", "ltr", "textAlign", "right");
        assertEquals(View.TEXT_DIRECTION_LTR, view.getTextDirection());
        assertEquals("right", read("textAlign"));
    }

    @Test
    public void textDecorationSetsThePaintFlag() {
        apply("textDecoration", "underline");
        assertTrue((view.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        apply("textDecoration", "line-through");
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, view.getPaintFlags() & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG));
    }

    @Test
    public void smallCapsSetsTheFontFeature() {
        apply("fontVariant", "small-caps");
        assertEquals("smcp", view.getFontFeatureSettings());
    }

    @Test
    public void letterSpacingIsInEms() {
        apply("fontSize", "20px", "letterSpacing", "2px");
        assertEquals(0.1f, view.getLetterSpacing(), 1e-6);
    }

    @Test
    public void textIndentTakesPixelsOrAShareOfTheWidth() {
        apply("text", "Hi", "textIndent", "10px");
        assertEquals(10, indent());
        view.layout(0, 0, 200, 50);
        apply("textIndent", "50%");
        assertEquals(100, indent());
    }

    private int indent() {
        Spanned text = (Spanned) view.getText();
        LeadingMarginSpan[] spans = text.getSpans(0, text.length(), LeadingMarginSpan.class);
        assertEquals(1, spans.length);
        return spans[0].getLeadingMargin(true);
    }

    @Test
    public void overflowWrappingBreaksAndMaxLines() {
        apply("textOverflow", "ellipsis", "whiteSpace", "nowrap", "wordBreak", "break-all");
        assertEquals(TextUtils.TruncateAt.END, view.getEllipsize());
        assertTrue(view.isSingleLine());
        assertEquals(Layout.BREAK_STRATEGY_HIGH_QUALITY, view.getBreakStrategy());
        apply("whiteSpace", "normal", "wordBreak", "keep-all", "maxLines", "3");
        assertFalse(view.isSingleLine());
        assertEquals(Layout.BREAK_STRATEGY_BALANCED, view.getBreakStrategy());
        assertEquals(3, read("maxLines"));
        apply("maxLines", null);
        assertNull(read("maxLines"));
        assertNull(view.getEllipsize());
    }

    @Test
    public void placeholderTakesStyleAndClassInAnyOrder() {
        renderContext.getStyleManager().addStyleClass(".hint", new StyleClass(StyleParser.parseInlineStyle("color:#00ff00; font-size:12px")));
        renderContext.getStyleManager().addStyleClass("input.hint", new StyleClass(StyleParser.parseInlineStyle("color:#0000ff")));
        apply("placeholder-style", "color:#ff0000", "placeholder", "Name");
        assertEquals("Name", read("placeholder"));
        assertEquals(Color.RED, hintSpan(ForegroundColorSpan.class).getForegroundColor());
        apply("placeholder-class", "hint");
        assertEquals(Color.GREEN, hintSpan(ForegroundColorSpan.class).getForegroundColor());
        assertEquals(12, hintSpan(AbsoluteSizeSpan.class).getSize());
        view.setTag("input");
        apply("placeholder-class", "hint");
        apply("placeholder-class", "unknown");
        assertEquals(Color.BLUE, hintSpan(ForegroundColorSpan.class).getForegroundColor());
        assertEquals("Name", read("placeholder"));
    }

    @Test
    public void textShadowReadsTwoToFourParts() {
        apply("textShadow", "2px 3px 4px #ff0000");
        assertShadow(2, 3, 4, Color.RED);
        apply("textShadow", "1px 2px 5px");
        assertShadow(1, 2, 5, Color.BLACK);
        apply("textShadow", "3px 4px red");
        assertShadow(3, 4, 1, Color.RED);
        apply("textShadow", "5px 6px");
        assertShadow(5, 6, 1, Color.BLACK);
    }

    private void assertShadow(float dx, float dy, float radius, int color) {
        assertEquals(dx, view.getShadowDx(), 0);
        assertEquals(dy, view.getShadowDy(), 0);
        assertEquals(radius, view.getShadowRadius(), 0);
        assertEquals(color, view.getShadowColor());
    }

    @Test
    public void userSelectTextMakesTheTextSelectable() {
        apply("userSelect", "text");
        assertTrue(view.isTextSelectable());
        apply("userSelect", "none");
        assertFalse(view.isTextSelectable());
    }
}
