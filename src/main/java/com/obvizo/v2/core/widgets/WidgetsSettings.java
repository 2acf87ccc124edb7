/*
 * Reads per-widget values from the "widgets" node of the settings root. Because path is used, a
 * missing widget gives the default value.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.data.Settings;

public class WidgetsSettings {

    /** Format of an ad widget's campaign: 1 banner, 2 rectangle */
    public static int getGbsettingsWidgetsCampainAndroidFormat(String widgetId) {
        return Settings.getRoot().path("widgets").path(widgetId).path("campainandroidformat").asInt(1);
    }

    public static String getGbsettingsWidgetsParentSectionId(String widgetId) {
        // An absent parent section id gives null.
        return Settings.getRoot().path("widgets").path(widgetId).path("parentsectionid").asText(null);
    }
}
