package com.dorrobex.example;

import android.widget.TextView;

import com.dorrobex.a.i.a.textview.TextViewStyler;
import com.dorrobex.render.RenderContext;
import com.dorrobex.render.style.StyleParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A caller's part: style a TextView from one inline style string and print what reads back.
 * Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class StylerExample {

    @Test
    public void styleATextView() {
        RenderContext context = new RenderContext(RuntimeEnvironment.getApplication());
        TextViewStyler<TextView> styler = new TextViewStyler<>(context);
        TextView view = new TextView(context.getContext());

        styler.applyStyles(view, StyleParser.parseInlineStyle(
                "text: Hello; color: #ff0000; font-size: 20px; line-height: 1.5; text-align: center;"
                        + " placeholder: Your name; max-lines: 2"));

        for (String key : new String[] {"text", "color", "lineHeight", "textAlign", "placeholder", "maxLines"}) {
            System.out.println(key + " = " + styler.getStyleValue(view, key));
        }
        System.out.println("textSize = " + view.getTextSize());
    }
}
