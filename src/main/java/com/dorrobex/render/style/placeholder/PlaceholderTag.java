package com.dorrobex.render.style.placeholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * A view's placeholder: its text and, once set, its colour and size, built into a hint.
 */
public class PlaceholderTag {

    private String text;
    private Integer color;
    private Integer fontSize;

    public PlaceholderTag(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** @param fontSize in px */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public CharSequence buildHint() {
        SpannableString hint = new SpannableString(text != null ? text : "");
        if (color != null) {
            hint.setSpan(new ForegroundColorSpan(color), 0, hint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (fontSize != null) {
            hint.setSpan(new AbsoluteSizeSpan(fontSize), 0, hint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return hint;
    }
}
