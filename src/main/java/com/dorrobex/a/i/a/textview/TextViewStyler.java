/*
 * Applies CSS-like text style keys to an Android TextView and reads some of them back. applyStyles
 * sends each key of the attribute set to applyAttribute, which calls one handler; handlers read
 * their own key from the whole set, and many go through TextViewHelper. Some state lives in view
 * tags: the placeholder's PlaceholderTag, the raw lineHeight string that applyFontSize reuses, the
 * markupEnabled flag, and the last text passed to setTextValue. Several handlers write the same
 * property, such as gravity or ellipsize, so the order of keys in the set decides the final
 * result.
 */
package com.dorrobex.a.i.a.textview;

import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.render.RenderContext;
import com.dorrobex.render.StyleAttributes;
import com.dorrobex.render.theme.ThemeResolver;
import com.dorrobex.render.style.ColorParser;
import com.dorrobex.render.style.LengthValue;
import com.dorrobex.render.style.ParseException;
import com.dorrobex.render.style.StyleClass;
import com.dorrobex.render.style.StyleParser;
import com.dorrobex.render.style.TextViewHelper;
import com.dorrobex.render.style.ValueParser;
import com.dorrobex.render.style.placeholder.PlaceholderTag;
import com.dorrobex.render.style.values.TextCodec;
import com.dorrobex.render.style.values.UserSelectMode;
import com.dorrobex.render.view.StyleApplier;
import com.dorrobex.render.view.ViewUtils;
import com.deepe.core.util.NumberUtils;
import com.xihai.cn.R;

public class TextViewStyler<T extends TextView> extends StyleApplier<T> {

    public TextViewStyler(RenderContext context) {
        super(context);
    }

    /**
     * Only left, right and center take effect; other values keep the current gravity. A later
     * direction of ltr or rtl sets gravity again and wins.
     */
    protected void applyTextAlign(T view, StyleAttributes attributes) {
        String value = attributes.getString("textAlign");
        switch (value) {
            case "left":
                view.setGravity(Gravity.LEFT);
                break;
            case "right":
                view.setGravity(Gravity.RIGHT);
                break;
            case "center":
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }
    }

    /**
     * Goes through setTextValue so that identical text already shown is skipped and markup follows
     * the view's current setting.
     */
    protected void applyText(T view, StyleAttributes attributes) {
        String value = attributes.getString("text");
    	setTextValue(view, value);
    }

    /**
     * Updates the shared PlaceholderTag with color and fontSize from a placeholder style set,
     * creating it with empty text if no placeholder text was applied yet. An absent entry or a
     * color that does not parse keeps the earlier value, and a null set changes nothing.
     */
    private void applyTagStyle(T view, StyleAttributes items) {
        if (items == null) {
            return;
        }

        // applyPlaceholder uses the same tag key, so text and style live in one object whatever
        // order they arrive in.
        PlaceholderTag tag = (PlaceholderTag) view.getTag(R.dimen.cash_padding_left);
        if (tag == null) {
            tag = new PlaceholderTag("");
            view.setTag(R.dimen.cash_padding_left, tag);
        }

        String colorValue = items.getString("color");
        Integer color = ColorParser.parseOrNull(colorValue);
        if (color != null) {
            tag.setColor(color);
        }

        String fontSize = items.getString("fontSize");
        if (fontSize != null) {
            tag.setFontSize(ValueParser.parseLength(fontSize).intValue());
        }
        // Rebuilding from the whole tag keeps the placeholder text already stored.
        view.setHint(tag.buildHint());
    }

    private Object getText(T view) {
        return TextViewHelper.getText(view);
    }

    /**
     * Returns the color for the view's current drawable state as an int, not the whole
     * ColorStateList.
     */
    private Object getColor(T view) {
        return view.getCurrentTextColor();
    }

    /**
     * toString drops any spans the hint carries, so callers get plain text, or null when there is
     * no hint.
     */
    private Object getHint(T view) {
        CharSequence hint = view.getHint();
        return hint != null ? hint.toString() : null;
    }

    /**
     * LEFT (0x03) and RIGHT (0x05) are tested before CENTER_HORIZONTAL (0x01) because both contain
     * its bit; CENTER (0x11) passes only the last test. START and END read as left and right, and
     * a gravity with no horizontal bits reads as left.
     */
    private Object getTextAlign(T view) {
        int gravity = view.getGravity();
        if((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "left";
        }

        if((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "right";
        }

        if((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            return "center";
        }

        return "left";
    }

    /**
     * applyMaxLines records no limit as Integer.MAX_VALUE, so that value reads back as null and
     * any real limit comes back as an Integer.
     */
    private Object getMaxLines(T view) {
        int maxLines = view.getMaxLines();
        return maxLines != Integer.MAX_VALUE ? maxLines : null;
    }

    private Object getLineHeight(T view) {
        return (float)view.getLineHeight();
    }



    /**
     * A plain number is a multiple of the text size: 1.5 with a text size of 20 gives 30, and the
     * cast truncates, so 1.5 at 15 gives 22. Otherwise the value is parsed as a length: unit 1
     * goes through the style manager's pixel conversion, and unit 3 is again a multiple of the
     * text size. Any other unit leaves -1, so the method returns without setting the height or
     * storing the string.
     */
    private void setLineHeight(T view, String value) {
        int lineHeight = -1;
        if (NumberUtils.isNumber(value)) { // 数值
            lineHeight = (int)(Float.parseFloat(value) * view.getTextSize());
        } else {
            LengthValue len = ValueParser.parseLength(value);
            if (len.getUnit() == 1) {
                lineHeight = this.getRenderContext().getStyleManager().toPixels(len).intValue();
            } else if (len.getUnit() == 3) {
                lineHeight = (int)(len.floatValue() * view.getTextSize());
            }
        }

        if(lineHeight < 0) {
            return;
        }
        TextViewHelper.setLineHeight(view, lineHeight);
        // remembered so a later font size change can recompute the line height
        view.setTag(R.dimen.cash_withdraw_title_margin_top, value);
    }

    /**
     * ltr and rtl also set gravity to left or right, so whichever of direction and textAlign is
     * handled later decides the alignment. inherit changes only the text direction.
     */
    private void applyDirection(T view, StyleAttributes attributes) {
        String direction = attributes.getString("direction");
        switch (direction) {
            case "ltr":
                view.setTextDirection(View.TEXT_DIRECTION_LTR);
                view.setGravity(Gravity.LEFT);
                break;
            case "rtl":
                view.setTextDirection(View.TEXT_DIRECTION_RTL);
                view.setGravity(Gravity.RIGHT);
                break;
            case "inherit":
                view.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                break;
        }
    }

    /**
     * Paint.setFlags replaces the whole flag set and so clears anti-aliasing, which is turned back
     * on right after. Underline and line-through replace each other rather than combine; overline
     * and unknown values leave the paint as it is.
     */
    private void applyTextDecoration(T view, StyleAttributes attributes) {
        String textDecoration = attributes.getString("textDecoration");
        switch (textDecoration) {
            case "underline":
                view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                view.getPaint().setAntiAlias(true);
                break;
            case "overline":
                break;
            case "line-through":
                // 添加中划线标识
                view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                view.getPaint().setAntiAlias(true);
                break;
        }
    }

    /**
     * The raw value is reduced by ValueParser.parseFontFamily before TextViewHelper applies it.
     */
    private void applyFontFamily(T view, StyleAttributes attributes) {
        String fontFamily = attributes.getString("fontFamily");
        fontFamily = ValueParser.parseFontFamily(fontFamily);
        TextViewHelper.setFontFamily(view, fontFamily);

    }

    /**
     * setFontFeatureSettings is called only from API 21 (Lollipop); below that both values change
     * nothing. smcp is the OpenType small-caps feature tag.
     */
    private void applyFontVariant(T view, StyleAttributes attributes) {
        String fontVariant = attributes.getString("fontVariant");
        switch (fontVariant) {
            case "normal":
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setFontFeatureSettings("normal");
                }
                break;
            case "small-caps":
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setFontFeatureSettings("smcp");
                }
                break;
        }
    }

    /**
     * TextView.setLetterSpacing takes ems, so the spacing from getDimension is divided by the
     * current text size: 4 with a text size of 16 gives 0.25em. It is not recomputed when fontSize
     * changes later, unlike lineHeight.
     */
    private void applyLetterSpacing(T view, StyleAttributes attributes) {
        float letterSpacing = getDimension(attributes, "letterSpacing");
        float textSize = view.getTextSize();
        letterSpacing = letterSpacing / textSize;
        view.setLetterSpacing(letterSpacing);
    }

    /**
     * A zero length returns before anything is set, so an indent already on the view stays. Unit 1
     * is converted to pixels by the style manager. Unit 3 scales the view's width, which is 0
     * until the view has been laid out, so that case yields 0 before the first layout. Any other
     * unit applies an indent of 0.
     */
    private void applyTextIndent(T view, StyleAttributes attributes) {
        String textIndentValue = attributes.getString("textIndent");
        LengthValue len = ValueParser.parseLength(textIndentValue);
        if(len.floatValue() == 0) {
            return;
        }

        int textIndent = 0;
        if(len.getUnit() == 1) {
            textIndent = this.getRenderContext().getStyleManager().toPixels(len).intValue();
        } else if(len.getUnit() == 3) {
            textIndent = (int) StyleParser.scale(view.getWidth() * len.floatValue());
        }

        TextViewHelper.setTextIndent(view, textIndent);
    }

    private void applyLineHeight(T view, StyleAttributes attributes) {
        String lineHeight = attributes.getString("lineHeight");
        // This goes through setLineHeight so the raw string is kept and can be recomputed after a
        // font size change.
        setLineHeight(view, lineHeight);
    }

    /**
     * Only ellipsis changes the view. applyMaxLines also sets ellipsize, so whichever of the two
     * runs later decides it.
     */
    private void applyTextOverflow(T view, StyleAttributes attributes) {
        String overflow = attributes.getString("textOverflow");
        switch (overflow) {
            case "string":
                break;
            case "ellipsis":
                view.setEllipsize(TextUtils.TruncateAt.END);
                break;
        }
    }

    /**
     * Break strategies are set only from API 23 (Marshmallow); on older devices every value leaves
     * the view unchanged.
     */
    private void applyWordBreak(T view, StyleAttributes attributes) {
        String wordBreak = attributes.getString("wordBreak");
        switch (wordBreak) {
            case "normal":
                // keeps the current break strategy
                break;
            case "break-all":
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
                }
                break;
            case "keep-all":
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
                }
                break;
        }
    }

    /**
     * A substring match: any value containing nowrap makes the view single-line, and every other
     * non-null value turns single-line off. A missing value leaves the view as is.
     */
    private void applyWhiteSpace(T view, StyleAttributes attributes) {
        String whiteSpace = attributes.getString("whiteSpace");
        if(whiteSpace == null) {
            return;
        }

        if(whiteSpace.contains("nowrap")) {
            view.setSingleLine(true);
        } else {
            view.setSingleLine(false);
        }
    }

    /**
     * Stores the text in the shared PlaceholderTag so a style set by placeholder-style or
     * placeholder-class survives, then rebuilds the hint from text plus style.
     */
    private void applyPlaceholder(T view, StyleAttributes attributes) {
        String value = attributes.getString("placeholder");
        PlaceholderTag tag = (PlaceholderTag) view.getTag(R.dimen.cash_padding_left);
        if(tag == null) {
            tag = new PlaceholderTag(value);
            view.setTag(R.dimen.cash_padding_left, tag);
        }
        tag.setText(value);
        view.setHint(tag.buildHint());
    }

    /**
     * The inline style string is parsed into its own attribute set, whose color and fontSize are
     * merged into the placeholder tag.
     */
    private void applyPlaceholderStyle(T view, StyleAttributes attributes) {
        String placeholderStyleExpr = attributes.getString("placeholder-style");
        StyleAttributes placeholderStyle = StyleParser.parseInlineStyle(placeholderStyleExpr);
        applyTagStyle(view, placeholderStyle);
    }

    /**
     * The class is looked up by the view's tag name and the class name; if none matches, null is
     * passed and the placeholder keeps its current style.
     */
    private void applyPlaceholderClass(T view, StyleAttributes attributes) {
        String placeholderClassName = attributes.getString("placeholder-class");
        String tagName = ViewUtils.getTagName(view);
        StyleClass placeholderStyle = getRenderContext().getStyleManager().findStyleClass(tagName, placeholderClassName);
        applyTagStyle(view, placeholderStyle != null ? placeholderStyle.getAttributes() : null);
    }

    /**
     * The raw value goes to TextViewHelper without any parsing here; applyFontStyle does the same.
     */
    private void applyFontWeight(T view, StyleAttributes attributes) {
        String fontWeight = attributes.getString("fontWeight");
        TextViewHelper.setFontWeight(view, fontWeight);
    }

    private void applyFontStyle(T view, StyleAttributes attributes) {
        String fontStyle = attributes.getString("fontStyle");
        TextViewHelper.setFontStyle(view, fontStyle);
    }

    private void applyUnicodeBidi(T view, StyleAttributes attributes) {
    }

    /**
     * Reads offset-x, offset-y, then an optional blur and color. Two parts keep blur 1 and the
     * default color. With three parts, the third is tested with ColorParser.isColor and becomes
     * the color if accepted and the blur if not. Four or more set blur and then color, and later
     * parts are ignored. Fewer than two parts leave the shadow unchanged.
     */
    private void applyTextShadow(T view, StyleAttributes attributes) {
        String textShadowValue = attributes.getString("textShadow");
        String[] values = ValueParser.splitValues(textShadowValue);
        if(values.length < 2) {
            return;
        }

        int blur = 1;
        int xOffset = toPixelSize(values[0]);
        int yOffset = toPixelSize(values[1]);
        int color = ColorParser.DEFAULT_COLOR;
        if(values.length > 3) {
            blur = toPixelSize(values[2]);
            color = ColorParser.parseOrDefault(values[3], ColorParser.DEFAULT_COLOR);
        } else if(values.length > 2) {
            if(!ColorParser.isColor(values[2])) {
                blur = toPixelSize(values[2]);
            } else {
                color = ColorParser.parseOrDefault(values[2], ColorParser.DEFAULT_COLOR);
            }
        }
        // setShadowLayer takes the radius first and then dx and dy.
        view.setShadowLayer(blur, xOffset, yOffset, color);
    }

    /**
     * The parsed length becomes a text size through the style manager's toTextSize before
     * TextViewHelper applies it.
     */
    private void applyFontSize(T view, StyleAttributes attributes) {
        String fontSizeValue = attributes.getString("fontSize");
        LengthValue fontSize = ValueParser.parseLength(fontSizeValue);
        int textSize = this.getRenderContext().getStyleManager().toTextSize(fontSize);
        TextViewHelper.setTextSize(view, textSize, false);

        // Line height is derived from the text size, so a stored lineHeight is reapplied against
        // the new size. For example, a stored "1.5" with a new size of 20 gives 30. Only
        // setLineHeight stores this tag, always as the raw String.
        String lineHeight = (String) view.getTag(R.dimen.cash_withdraw_title_margin_top);
        if (lineHeight != null) {
            setLineHeight(view, lineHeight);
        }
    }

    /**
     * A successful parse passes the same color as both arguments to TextViewHelper.setTextColor.
     * On ParseException the stack trace is printed and the view falls back to the text color list
     * of the theme's textAppearance, found through ThemeResolver, so a value that does not parse
     * resets the color rather than keeping the previous one.
     */
    private void applyColor(T view, StyleAttributes attributes) {
        String colorString = attributes.getString("color");
        try {
            int color = ColorParser.parseOrThrow(colorString);
            TextViewHelper.setTextColor(view, color, color);
        } catch (ParseException e) {
            e.printStackTrace();
            // 使用系统颜色
            int textColorId = ThemeResolver.resolveAttribute(this.getContext(), android.R.attr.textAppearance, android.R.attr.textColor);
            view.setTextColor(this.getContext().getResources().getColorStateList(textColorId));
        }
    }

    /**
     * The decoded content goes in front of the view's current text, and the result passes through
     * setTextValue: content A on text B gives AB. Because the current text is read each time,
     * applying content again adds another copy in front.
     */
    private void applyContent(T view, StyleAttributes attributes) {
        String contentString = attributes.getString("content");
        String text = TextCodec.decode(contentString);
        Object oldText = this.getText(view);
        setTextValue(view, text + oldText);
    }

    /**
     * Stores the flag in a view tag, then re-renders the current text with markup only when
     * TextViewHelper.isMarkupEnabled reports true and the text is non-empty; otherwise the text
     * stays as displayed. This lets markupEnabled arrive before or after text and still end with
     * markup rendered when it is on.
     */
    private void applyMarkupEnabled(T view, StyleAttributes attributes) {
        Boolean markupEnabled = attributes.getBoolean("markupEnabled");
        view.setTag(R.dimen.amount_dot_small, markupEnabled);
        String textValue = TextViewHelper.getText(view);
        if (TextViewHelper.isMarkupEnabled(view) && textValue != null && textValue.length() > 0) {
            TextViewHelper.setText(view, textValue, true, false);
        }
    }

    /**
     * has() separates an absent key from one whose getInteger result is null. An absent key leaves
     * the view alone. A null result clears the limit back to Integer.MAX_VALUE, which getMaxLines
     * reports as null, and removes ellipsizing. A limit always comes with end ellipsis, overriding
     * an earlier textOverflow.
     */
    private void applyMaxLines(T view, StyleAttributes attributes) {
        if(!attributes.has("maxLines")) {
            return;
        }

        Integer maxLines = attributes.getInteger("maxLines");
        if(maxLines != null) {
            view.setMaxLines(maxLines);
            view.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            view.setMaxLines(Integer.MAX_VALUE);
            view.setEllipsize(null);
        }
    }

    /**
     * Only a value that UserSelectMode maps to TEXT makes the text selectable; every other value,
     * known or not, turns selection off.
     */
    private void applyUserSelect(T view, StyleAttributes attributes) {
        String userSelect = attributes.getString("userSelect");
        boolean textSelectable = UserSelectMode.fromValue(userSelect) == UserSelectMode.TEXT;
        view.setTextIsSelectable(textSelectable);
    }


    /**
     * Every handler gets the whole set and reads its own key from it. There is no default branch,
     * so a key not listed here is ignored.
     */
    public void applyAttribute(T view, String key, StyleAttributes items) {
        switch(key) {
            case "color":
                this.applyColor(view, items);
                break;
            case "content":
                this.applyContent(view, items);
                break;
            case "direction":
                this.applyDirection(view, items);
                break;
            case "fontFamily":
                this.applyFontFamily(view, items);
                break;
            case "fontSize":
                this.applyFontSize(view, items);
                break;
            case "fontStyle":
                this.applyFontStyle(view, items);
                break;
            case "fontWeight":
                this.applyFontWeight(view, items);
                break;
            case "textAlign":
                this.applyTextAlign(view, items);
                break;
            case "textDecoration":
                this.applyTextDecoration(view, items);
                break;
            case "placeholder":
                this.applyPlaceholder(view, items);
                break;
            case "placeholder-class":
                this.applyPlaceholderClass(view, items);
                break;
            case "placeholder-style":
                this.applyPlaceholderStyle(view, items);
                break;
            case "lineHeight":
                this.applyLineHeight(view, items);
                break;
            case "letterSpacing":
                this.applyLetterSpacing(view, items);
                break;
            case "text":
                this.applyText(view, items);
                break;
            case "textIndent":
                this.applyTextIndent(view, items);
                break;
            case "unicodeBidi":
                this.applyUnicodeBidi(view, items);
                break;
            case "wordBreak":
                this.applyWordBreak(view, items);
                break;
            case "whiteSpace":
                this.applyWhiteSpace(view, items);
                break;
            case "textOverflow":
                this.applyTextOverflow(view, items);
                break;
            case "fontVariant":
                this.applyFontVariant(view, items);
                break;
            case "textShadow":
                this.applyTextShadow(view, items);
                break;
            case "maxLines":
                this.applyMaxLines(view, items);
                break;
            case "markupEnabled":
                this.applyMarkupEnabled(view, items);
                break;
            case "userSelect":
                this.applyUserSelect(view, items);
                break;
        }

    }

    /**
     * value and text both read the text through TextViewHelper; any key not matched goes to the
     * superclass.
     */
    @Override
    public Object getStyleValue(T node, String key) {
        switch(key) {
            case "value":
            case "text":
                return this.getText(node);
            case "color":
                return this.getColor(node);
            case "placeholder":
                return this.getHint(node);
            case "textAlign":
                return this.getTextAlign(node);
            case "lineHeight":
                return this.getLineHeight(node);
            case "maxLines":
                return this.getMaxLines(node);
            default:
                return super.getStyleValue(node, key);
        }
    }

    /**
     * Keys are dispatched in the set's iteration order, which decides the result when keys share a
     * property, such as textAlign and direction for gravity, or textOverflow and maxLines for
     * ellipsize.
     */
    @Override
    public void applyStyles(T view, StyleAttributes attributes) {
        for(String key : attributes.keySet()) {
            this.applyAttribute(view, key, attributes);
        }
    }


    /**
     * Public and static, so text can be set through the same cache and markup path without a
     * styler instance. A null value returns and keeps the current text.
     */
    public static void setTextValue(TextView view, String value) {
        if(value == null) {
            return;
        }

        // skip when the same text was already applied and the view still shows it
        Object oldValue = view.getTag(R.dimen.amount_dot_middle);
        if(value.equals(oldValue)
                && TextViewHelper.render(value, TextViewHelper.isMarkupEnabled(view)).toString().equals(TextViewHelper.getText(view))) {
            return;
        }
        // The cache is updated only here. Text set by other paths does not refresh it, so the
        // check above also compares the text the view shows.
        view.setTag(R.dimen.amount_dot_middle, value);

        // The markup flag is read at the moment the text is set; text set while it is off shows
        // plain until applyMarkupEnabled re-renders it.
        boolean markupEnabled = TextViewHelper.isMarkupEnabled(view);
        TextViewHelper.setText(view, value, markupEnabled, false);
    }
}
