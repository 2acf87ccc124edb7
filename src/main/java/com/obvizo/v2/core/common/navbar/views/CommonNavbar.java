/*
 * Builds a horizontal bar from three children added in this order: a container for left buttons,
 * the title, and a container for right buttons. The title has zero width and a weight of 1, so it
 * fills whatever width the two button containers leave. Both colours are read from the settings
 * once, at construction. Buttons can be added to or cleared from each side independently.
 */
package com.obvizo.v2.core.common.navbar.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.data.Settings;
import com.sophiabusy.icckin.R;

/**
 * The navigation bar of a section: buttons on the left, the title, buttons on the right
 */
public class CommonNavbar extends LinearLayout {

    private final LinearLayout mLeftButtons;
    private final TextView mTitle;
    private final LinearLayout mRightButtons;

    public CommonNavbar(Context context, String sectionId) {
        super(context);
        // Gives the bar a unique id, so other views can refer to it.
        setId(View.generateViewId());
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Settings.color(Settings.getRoot().path("navbar").path("color")));
        mLeftButtons = new LinearLayout(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(sectionId));
        mRightButtons = new LinearLayout(context);
        addView(mLeftButtons);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightButtons);
    }

    public int getNavBarHeight() {
        // The height comes from a fixed resource, not from the measured view, so callers can use
        // it before layout, for example to pad content below the bar.
        return getResources().getDimensionPixelSize(R.dimen.navbar_height);
    }

    public void setTitle(String title, boolean animated) {
        mTitle.setText(title);
    }

    public void addLeftButton(View button, OnClickListener listener) {
        button.setOnClickListener(listener);
        mLeftButtons.addView(button);
    }

    public void addRightButton(View button, OnClickListener listener) {
        button.setOnClickListener(listener);
        mRightButtons.addView(button);
    }

    public void removeLeftButtons() {
        mLeftButtons.removeAllViews();
    }

    public void removeRightButtons() {
        mRightButtons.removeAllViews();
    }
}
