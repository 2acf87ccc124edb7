/*
 * Builds a vertical column of search fields for one section from the settings, then passes clear
 * and restore requests on to each field. initUI must run first, because resetUI and
 * recoverLastValues cast every child to GBSearch.
 */
package com.obvizo.v2.core.users.search.views;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * The search fields of a users section
 */
public class GBSearchFilter extends LinearLayout {

    public GBSearchFilter(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void initUI(Activity activity, String sectionId) {
        // Emptied first, so a repeated initUI replaces the fields instead of adding them twice.
        removeAllViews();
        for (int i = 0; i < Settings.getGbsettingsSectionsSearchFieldsCount(sectionId); i++) {
            JsonNode field = Settings.getGbsettingsSectionsSearchField(sectionId, i);
            // Only the exact type "dropdown" gives a dropdown field; any other type, or a missing
            // one, gives a basic field.
            addView("dropdown".equals(field.path("type").asText()) ? new GBSearchDropdown(activity, field) : new GBSearchBasic(activity, field));
        }
    }

    public void resetUI(Context context, String sectionId) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GBSearch) getChildAt(i)).clear();
        }
    }

    /** Shows again the values last applied */
    public void recoverLastValues() {
        for (int i = 0; i < getChildCount(); i++) {
            ((GBSearch) getChildAt(i)).recoverLastValue();
        }
    }

    public LinearLayout getSearchFields() {
        return this;
    }

    public boolean hasFilters() {
        return getChildCount() > 0;
    }
}
