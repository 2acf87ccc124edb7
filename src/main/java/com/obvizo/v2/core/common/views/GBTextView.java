/*
 * A TextView that takes its colour, size and typeface from a settings font; DataManager supplies
 * the typeface for the font's address.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

public class GBTextView extends TextView {

    public GBTextView(Context context) {
        super(context);
    }

    public GBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGBSettingsFont(GBSettingsFont font) {
        setTextColor(font.getColor());
        // The size is read as sp.
        setTextSize(font.getSize());
        setTypeface(DataManager.instance().getTypeface(font.getUrl()));
    }
}
