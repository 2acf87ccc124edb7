/*
 * Cell parameters for one widget: the section's list parameters plus the widget id.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;

/**
 * UI parameters of a widget's cells
 */
public class WidgetCommonBaseUIParameters extends CommonListCellBaseUIParameters {

    public String mWidgetId;

    public WidgetCommonBaseUIParameters generateWidgetParameters(String sectionId, String widgetId) {
        // The inherited fields are filled for the section first; this returns itself so calls can
        // be chained.
        generateParameters(sectionId);
        mWidgetId = widgetId;
        return this;
    }
}
