/*
 * Lays out a single floating button in the container's bottom-right corner, as a 56 dp square with
 * 16 dp margins. initUI creates the button, so it must run before setOnMainFloatingButtonListener,
 * which puts the listener on that button.
 */
package com.obvizo.v2.core.common.views.floatingbutton.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * Holds the main floating button, at the bottom right
 */
public class FloatingButtonContainerView extends RelativeLayout {

    private FloatingButtonView mMainButton;

    public FloatingButtonContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initUI(String sectionId, FloatingButtonView.FloatingButtonUIParameters params) {
        mMainButton = new FloatingButtonView(getContext());
        mMainButton.initUI(params);
        mMainButton.setContentDescription("Map");
        int size = UiUtils.convertDpToPixel(56);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        // Only the right and bottom margins are set, matching the two alignment rules.
        lp.setMargins(0, 0, UiUtils.convertDpToPixel(16), UiUtils.convertDpToPixel(16));
        addView(mMainButton, lp);
    }

    public void setOnMainFloatingButtonListener(View.OnClickListener listener) {
        mMainButton.setOnClickListener(listener);
    }
}
