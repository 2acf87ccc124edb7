/*
 * Frame cell that wraps a full-width, content-high RelativeLayout. Callers place the ad view in
 * getContent and call initUI to colour the cell.
 */
package com.obvizo.v2.core.widgets.ads.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;

/**
 * Cell of an ad widget: the ad view goes in its content
 */
public class WAdsCell extends FrameLayout {

    private final RelativeLayout mContent;

    public WAdsCell(Context context) {
        super(context);
        mContent = new RelativeLayout(context);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void initUI(WidgetCommonBaseUIParameters params) {
        // Only the background colour is taken from the parameters.
        setBackgroundColor(params.mCellBackgroundColor);
    }

    public RelativeLayout getContent() {
        return mContent;
    }
}
