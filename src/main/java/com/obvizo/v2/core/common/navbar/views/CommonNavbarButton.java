/*
 * Creates the text buttons of a section's navigation bar, coloured with the section's title font
 * colour and at least 48 dp wide. Factory methods give back, close and filter buttons drawn as
 * single Unicode characters, or a button with any text.
 */
package com.obvizo.v2.core.common.navbar.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.Settings;

/**
 * A button of the navigation bar
 */
public class CommonNavbarButton extends TextView {

    public CommonNavbarButton(Context context, String sectionId, String text, int size) {
        super(context);
        // Each button gets its own generated id, so several buttons in one bar never share an id.
        setId(View.generateViewId());
        setText(text);
        // The size is read as sp, as setTextSize(float) reads it.
        setTextSize(size);
        setGravity(Gravity.CENTER);
        // 48 dp keeps even a one-character button wide enough to tap.
        setMinWidth(UiUtils.convertDpToPixel(48));
        setTextColor(Settings.getGbsettingsSectionsTitlefontColor(sectionId));
        // The text doubles as the accessibility label, so the symbol buttons are announced by
        // their character.
        setContentDescription(text);
    }

    public static CommonNavbarButton createBackButton(Context context, String sectionId) {
        return new CommonNavbarButton(context, sectionId, "\u2039", 28);
    }

    public static CommonNavbarButton createCloseButton(Context context, String sectionId) {
        return new CommonNavbarButton(context, sectionId, "\u2715", 20);
    }

    public static CommonNavbarButton createFilterButton(Context context, String sectionId) {
        return new CommonNavbarButton(context, sectionId, "\u2630", 20);
    }

    public static CommonNavbarButton createTextButton(Context context, String sectionId, String text, int size) {
        return new CommonNavbarButton(context, sectionId, text, size);
    }
}
