package com.dorrobex.a.i.a.textstyle;

import android.content.Context;
import android.widget.TextView;

/**
 * The text node that GenericTextStyler styles.
 */
public class StyleNode extends TextView {

    public StyleNode(Context context) {
        super(context);
    }

    public int getTextColor() {
        return getCurrentTextColor();
    }
}
