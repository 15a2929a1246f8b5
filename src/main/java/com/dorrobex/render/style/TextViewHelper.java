package com.dorrobex.render.style;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.xihai.cn.R;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Text, size, colour, spacing and typeface changes on a TextView, shared by the stylers.
 */
public class TextViewHelper {

    public static String getText(TextView view) {
        CharSequence text = view.getText();
        return text != null ? text.toString() : null;
    }

    /** The flag that TextViewStyler stores when markupEnabled is applied. */
    public static boolean isMarkupEnabled(TextView view) {
        return Boolean.TRUE.equals(view.getTag(R.dimen.amount_dot_small));
    }

    /** Markup renders the text as HTML; append adds it after the current text. */
    public static void setText(TextView view, String text, boolean markup, boolean append) {
        CharSequence value = render(text, markup);
        if (append) {
            view.append(value);
        } else {
            view.setText(value);
        }
    }

    /** The text as setText shows it. */
    public static CharSequence render(String text, boolean markup) {
        return markup ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : text;
    }

    public static void setTextSize(TextView view, int size, boolean sp) {
        view.setTextSize(sp ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void setTextColor(TextView view, int color, int pressedColor) {
        int[][] states = {{android.R.attr.state_pressed}, {}};
        view.setTextColor(new ColorStateList(states, new int[] {pressedColor, color}));
    }

    /** Lines exactly px apart at the current text size. */
    public static void setLineHeight(TextView view, int px) {
        view.setLineHeight(px);
    }

    /** Indents the first line of the current text, replacing an earlier indent. */
    public static void setTextIndent(TextView view, int px) {
        SpannableString text = new SpannableString(view.getText());
        for (LeadingMarginSpan.Standard span : text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)) {
            text.removeSpan(span);
        }
        text.setSpan(new LeadingMarginSpan.Standard(px, 0), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(text);
    }

    public static void setFontFamily(TextView view, String family) {
        view.setTypeface(Typeface.create(family, getStyle(view)));
    }

    /** "bold" and weights of 600 and more are bold. */
    public static void setFontWeight(TextView view, String weight) {
        setStyle(view, Typeface.BOLD, "bold".equals(weight) || NumberUtils.toFloat(weight) >= 600);
    }

    public static void setFontStyle(TextView view, String style) {
        setStyle(view, Typeface.ITALIC, "italic".equals(style) || "oblique".equals(style));
    }

    private static int getStyle(TextView view) {
        Typeface typeface = view.getTypeface();
        return typeface != null ? typeface.getStyle() : Typeface.NORMAL;
    }

    private static void setStyle(TextView view, int flag, boolean on) {
        int style = on ? getStyle(view) | flag : getStyle(view) & ~flag;
        view.setTypeface(Typeface.create(view.getTypeface(), style));
    }
}
