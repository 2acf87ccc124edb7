/*
 * String checks and the date indicator helpers of event lists: getDateIndicatorsValues turns an
 * event's date into one or two texts, and setDateIndicatorsText puts them into a container's text
 * views, hiding any view left over.
 */
package com.obvizo.v2.core.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.data.SettingsConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static boolean isStringValid(String s) {
        // Whitespace-only strings count as invalid, e.g. "  ".
        return s != null && !s.trim().isEmpty();
    }

    public static boolean isStringNonNull(String s) {
        // Accepts an empty string; only null and the text "null" in any letter case are rejected.
        return s != null && !s.equalsIgnoreCase("null");
    }

    /**
     * The texts of an event's date indicator: its hour, or its day and month
     */
    public static String[] getDateIndicatorsValues(GBEvent event, SettingsConstants.BulletDisplayType display) {
        Date date = event.getDateObject(event.getDate());
        if (display == SettingsConstants.BulletDisplayType.HOUR) {
            return new String[]{new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)};
        }
        // Any display type other than HOUR gives the day and the upper-cased short month, e.g.
        // {"5", "MAR"} in an English locale.
        return new String[]{new SimpleDateFormat("d", Locale.getDefault()).format(date),
                new SimpleDateFormat("MMM", Locale.getDefault()).format(date).toUpperCase(Locale.getDefault())};
    }

    /**
     * Shows the values in the text views of a date indicator, one a text view
     */
    public static void setDateIndicatorsText(String[] values, ViewGroup container, int color) {
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child must be a TextView, or the cast fails.
            TextView text = (TextView) container.getChildAt(i);
            text.setVisibility(i < values.length ? View.VISIBLE : View.GONE);
            // With one value and two views, view 0 shows the value and view 1 is hidden with its
            // text cleared.
            text.setText(i < values.length ? values[i] : null);
            text.setTextColor(color);
        }
    }
}
