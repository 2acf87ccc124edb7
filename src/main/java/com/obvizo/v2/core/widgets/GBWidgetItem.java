/*
 * Base item that ties a fixed widget id to an optional id and parent section id, which subclasses
 * fill in.
 */
package com.obvizo.v2.core.widgets;

/**
 * An item shown by a widget
 */
public class GBWidgetItem {

    protected final String mWidgetId;
    protected String mId;
    protected String mParentWidgetSectionId;

    public GBWidgetItem(String widgetId) {
        mWidgetId = widgetId;
    }

    public String getWidgetId() {
        return mWidgetId;
    }
}
