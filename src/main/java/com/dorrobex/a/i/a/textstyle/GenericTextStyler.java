/*
 * Maps CSS-like text style keys onto a StyleNode and reads some of them back. applyStyles walks
 * every key of the attribute set and hands the whole set to applyAttribute, which picks one
 * handler by key; each handler that reads the set looks up only its own key. Placeholder text,
 * placeholder-style and placeholder-class all edit one PlaceholderTag kept on the node under a
 * single tag id, so they may arrive in any order and each rebuilds the hint. getStyleValue answers
 * reads for a few keys and defers the rest to the StyleApplier superclass.
 */
package com.dorrobex.a.i.a.textstyle;

import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dorrobex.render.RenderContext;
import com.dorrobex.render.StyleAttributes;
import com.dorrobex.render.style.ColorParser;
import com.dorrobex.render.style.StyleClass;
import com.dorrobex.render.style.StyleParser;
import com.dorrobex.render.style.ValueParser;
import com.dorrobex.render.style.placeholder.PlaceholderTag;
import com.dorrobex.render.view.StyleApplier;
import com.dorrobex.render.view.ViewUtils;
import com.xihai.cn.R;

public class GenericTextStyler<T extends StyleNode> extends StyleApplier<T> {

    public GenericTextStyler(RenderContext context) {
        super(context);
    }

    /**
     * Only left, right and center call setGravity; any other value leaves the gravity as it was. A
     * direction of ltr or rtl handled later calls setGravity again and wins.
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
     * The string goes to the node as is, with no markup rendering and no check against the text
     * already shown.
     */
    protected void applyText(T view, StyleAttributes attributes) {
        String value = attributes.getString("text");
        view.setText(value);
    }

    /**
     * Merges color and fontSize from a placeholder style set into the node's shared
     * PlaceholderTag, creating it with empty text when no placeholder text was applied yet. A null
     * set, as when a placeholder class is not found, leaves tag and hint untouched. An absent
     * entry, or a color that does not parse, keeps the tag's earlier value, so class and inline
     * styles build on each other.
     */
    private void applyTagStyle(StyleNode view, StyleAttributes items) {
        if (items == null) {
            return;
        }

        // The resource id serves only as a view tag key; applyPlaceholder uses the same key, so
        // text and style end up in one object.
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
        // The hint is rebuilt from the whole tag each time, so placeholder text stored earlier is
        // kept along with the new style.
        view.setHint(tag.buildHint());
    }

    private Object getText(StyleNode view) {
        return view.getText();
    }

    private Object getColor(StyleNode view) {
        return view.getTextColor();
    }

    private Object getHint(StyleNode view) {
        return null;
    }

    /**
     * LEFT (0x03) and RIGHT (0x05) are tested before CENTER_HORIZONTAL (0x01) because both contain
     * its bit. CENTER (0x11) fails the first two tests, since 0x11 & 0x03 is 0x01, and matches the
     * third. START and END carry the LEFT and RIGHT bits, so they read as left and right; a
     * gravity with no horizontal bits reads as left.
     */
    private Object getTextAlign(StyleNode node) {
        int gravity = node.getGravity();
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

    private Object getMaxLines(StyleNode view) {
        return null;
    }

    /**
     * The line height is boxed as a Float for getStyleValue.
     */
    private Object getLineHeight(StyleNode view) {
        return (float) view.getLineHeight();
    }



    private void setLineHeight(StyleNode view, String value) {
    }

    /**
     * ltr and rtl also set gravity to left or right, so whichever of direction and textAlign is
     * handled later decides the alignment. inherit changes only the text direction, and other
     * values change nothing.
     */
    private void applyDirection(StyleNode view, StyleAttributes attributes) {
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
     * Paint.setFlags replaces the whole flag set, which clears anti-aliasing along with everything
     * else, so anti-aliasing is switched back on right after. Underline and line-through therefore
     * replace each other rather than combine; overline and unknown values leave the paint as it
     * is.
     */
    private void applyTextDecoration(StyleNode view, StyleAttributes attributes) {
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

    private void applyFontFamily(StyleNode view, StyleAttributes attributes) {
    }

    /**
     * Feature settings are applied only from API 21 (Lollipop); below that both values change
     * nothing. smcp is the OpenType small-caps feature tag.
     */
    private void applyFontVariant(StyleNode view, StyleAttributes attributes) {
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
     * Divides the spacing from getDimension by the current text size to get spacing relative to
     * the font: 4 with a text size of 16 gives 0.25. The size in effect now is used, so a later
     * fontSize change does not rescale it.
     */
    private void applyLetterSpacing(StyleNode view, StyleAttributes attributes) {
        float letterSpacing = getDimension(attributes, "letterSpacing");
        float textSize = view.getTextSize();
        letterSpacing = letterSpacing / textSize;
        view.setLetterSpacing(letterSpacing);
    }

    private void applyTextIndent(StyleNode view, StyleAttributes attributes) {
    }

    private void applyLineHeight(StyleNode view, StyleAttributes attributes) {
        String lineHeight = attributes.getString("lineHeight");
        setLineHeight(view, lineHeight);
    }

    /**
     * Only ellipsis changes the node, truncating at the end; string and any other value keep the
     * current ellipsize setting.
     */
    private void applyTextOverflow(StyleNode view, StyleAttributes attributes) {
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
     * the node unchanged.
     */
    private void applyWordBreak(StyleNode view, StyleAttributes attributes) {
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
     * A substring match: any value containing nowrap makes the node single-line, and every other
     * non-null value, such as pre or normal, turns single-line off. A missing value leaves the
     * node as is.
     */
    private void applyWhiteSpace(StyleNode view, StyleAttributes attributes) {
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
    private void applyPlaceholder(StyleNode view, StyleAttributes attributes) {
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
    private void applyPlaceholderStyle(StyleNode view, StyleAttributes attributes) {
        String placeholderStyleExpr = attributes.getString("placeholder-style");
        StyleAttributes placeholderStyle = StyleParser.parseInlineStyle(placeholderStyleExpr);
        applyTagStyle(view, placeholderStyle);
    }

    /**
     * The class is looked up by the node's tag name and the class name; if none matches, null is
     * passed and the placeholder keeps its current style.
     */
    private void applyPlaceholderClass(StyleNode view, StyleAttributes attributes) {
        String placeholderClassName = attributes.getString("placeholder-class");
        String tagName = ViewUtils.getTagName(view);
        StyleClass placeholderStyle = getRenderContext().getStyleManager().findStyleClass(tagName, placeholderClassName);
        applyTagStyle(view, placeholderStyle != null ? placeholderStyle.getAttributes() : null);
    }

    private void applyFontWeight(StyleNode view, StyleAttributes attributes) {
    }

    private void applyFontStyle(StyleNode view, StyleAttributes attributes) {
    }

    private void applyUnicodeBidi(StyleNode view, StyleAttributes attributes) {
    }

    /**
     * Reads offset-x, offset-y, then an optional blur and color. With two parts the blur stays 1
     * and the color is the parser default. With three, the third is the color if
     * ColorParser.isColor accepts it and the blur otherwise. With four or more, the third is the
     * blur and the fourth the color, and any further parts are ignored. Fewer than two parts leave
     * the shadow unchanged.
     */
    private void applyTextShadow(StyleNode view, StyleAttributes attributes) {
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
        // setShadowLayer takes the radius first and then dx and dy, so the blur comes before the
        // offsets.
        view.setShadowLayer(blur, xOffset, yOffset, color);
    }

    private void applyFontSize(StyleNode view, StyleAttributes attributes) {
    }

    private void applyColor(StyleNode view, StyleAttributes attributes) {
    }

    private void applyContent(StyleNode view, StyleAttributes attributes) {
    }

    private void applyMarkupEnabled(StyleNode view, StyleAttributes attributes) {
    }

    private void applyMaxLines(StyleNode view, StyleAttributes attributes) {
    }

    private void applyUserSelect(StyleNode view, StyleAttributes attributes) {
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
     * value and text both read the node's text; any key not matched goes to the superclass.
     */
    @Override
    public Object getStyleValue(T node, String key) {
        switch(key) {
            case "value":
            case "text":
                return getText(node);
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
     * Keys are dispatched in the set's iteration order, which decides the result when two keys
     * write the same property, such as textAlign and direction both setting gravity.
     */
    @Override
    public void applyStyles(T view, StyleAttributes attributes) {
        for(String key : attributes.keySet()) {
            this.applyAttribute(view, key, attributes);
        }
    }
}
