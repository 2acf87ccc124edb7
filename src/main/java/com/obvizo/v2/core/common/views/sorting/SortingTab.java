/*
 * A horizontal bar of equal-width text tabs built from a list of names. Tapping a tab selects it
 * and passes its position to the listener, while the first tab starts selected without a
 * notification. setSelection restyles every tab and leaves the look to the subclass through
 * styleTab.
 */
package com.obvizo.v2.core.common.views.sorting;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * A row of tabs; tapping one selects it and tells the listener. Its kinds differ in how the selection looks.
 */
public abstract class SortingTab extends LinearLayout {

    /**
     * The section's title font colour, set before any tab is styled and read by styleTab.
     */
    protected int mColor;

    public SortingTab(Context context) {
        super(context);
    }

    public void initUIWithTabsName(Activity activity, String sectionId, final RootActivity.SortingChangeListener listener, List<String> names) {
        // Clears the earlier tabs, so calling this again rebuilds the bar instead of adding to it.
        removeAllViews();
        mColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
        for (int i = 0; i < names.size(); i++) {
            // A final copy of the index for the click listener to capture.
            final int position = i;
            TextView tab = new TextView(activity);
            tab.setText(names.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, UiUtils.convertDpToPixel(12), 0, UiUtils.convertDpToPixel(12));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Styles the tab before notifying, so the listener sees the new tab already
                    // selected.
                    setSelection(position);
                    listener.notifyChangeSorting(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The initial selection does not call the listener.
        setSelection(0);
    }

    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            styleTab(tab, i == position);
        }
    }

    protected abstract void styleTab(TextView tab, boolean selected);
}
