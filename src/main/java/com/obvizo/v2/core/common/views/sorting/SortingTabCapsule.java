/*
 * Styles tabs as capsules: the selected one gets a rounded shape filled with the section colour
 * and white text, and the others get a transparent shape and coloured text.
 */
package com.obvizo.v2.core.common.views.sorting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/** Tabs as capsules: the selected one a filled rounded shape */
public class SortingTabCapsule extends SortingTab {

    public SortingTabCapsule(Context context) {
        super(context);
    }

    @Override
    protected void styleTab(TextView tab, boolean selected) {
        GradientDrawable capsule = new GradientDrawable();
        // GradientDrawable limits the radius to half the shorter side, so 100 px fully rounds the
        // ends of tabs up to 200 px tall.
        capsule.setCornerRadius(100);
        capsule.setColor(selected ? mColor : Color.TRANSPARENT);
        tab.setBackground(capsule);
        tab.setTextColor(selected ? Color.WHITE : mColor);
    }
}
