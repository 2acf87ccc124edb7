package com.obvizo.v2.core.common.views.sorting;

import android.content.Context;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/** Material tabs: the selected one in full colour, the others faded */
public class SortingTabMaterial extends SortingTab {

    public SortingTabMaterial(Context context) {
        super(context);
    }

    @Override
    protected void styleTab(TextView tab, boolean selected) {
        tab.setTextColor(selected ? mColor : UiUtils.addOpacity(mColor, 0.5f));
    }
}
