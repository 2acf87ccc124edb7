/*
 * Styles the selected tab as a block filled with the section colour behind white text, and the
 * others with coloured text on a transparent background.
 */
package com.obvizo.v2.core.common.views.sorting;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Tabs as blocks: the selected one filled */
public class SortingTabBlock extends SortingTab {

    public SortingTabBlock(Context context) {
        super(context);
    }

    @Override
    protected void styleTab(TextView tab, boolean selected) {
        tab.setBackgroundColor(selected ? mColor : Color.TRANSPARENT);
        tab.setTextColor(selected ? Color.WHITE : mColor);
    }
}
