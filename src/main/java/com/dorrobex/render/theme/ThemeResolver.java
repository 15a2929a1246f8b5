package com.dorrobex.render.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

/**
 * Looks up values of the context's theme.
 */
public class ThemeResolver {

    /**
     * The resource id that attr has in the style that the theme's styleAttr points to, or 0 if
     * there is none.
     */
    public static int resolveAttribute(Context context, int styleAttr, int attr) {
        TypedValue style = new TypedValue();
        if (!context.getTheme().resolveAttribute(styleAttr, style, true)) {
            return 0;
        }
        TypedArray values = context.obtainStyledAttributes(style.resourceId, new int[] {attr});
        try {
            return values.getResourceId(0, 0);
        } finally {
            values.recycle();
        }
    }
}
