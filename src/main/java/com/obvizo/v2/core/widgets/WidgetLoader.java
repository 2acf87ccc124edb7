/*
 * Base for widget loaders. A subclass fills mWidgetItems in buildGBWidgetItems and then calls
 * notifyDataRefreshed, so the listener can read getWidgetItems. The parent section id is read from
 * the settings once, when the loader is built.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the items of a widget and tells its listener when they change
 */
public abstract class WidgetLoader {

    public interface WidgetLoaderListener {
        void onWidgetDataRefreshed(WidgetLoader loader);
    }

    protected Context mContext;
    protected String mWidgetId;
    protected String mParentSectionWidgetId;
    protected List<GBWidgetItem> mWidgetItems = new ArrayList<>();
    private final WidgetLoaderListener mListener;

    public WidgetLoader(Context context, String widgetId, WidgetLoaderListener listener) {
        mContext = context;
        mWidgetId = widgetId;
        mParentSectionWidgetId = WidgetsSettings.getGbsettingsWidgetsParentSectionId(widgetId);
        mListener = listener;
    }

    public abstract void buildGBWidgetItems();

    public List<GBWidgetItem> getWidgetItems() {
        // Returns the live list, not a copy.
        return mWidgetItems;
    }

    public void notifyDataRefreshed() {
        // A null listener is allowed; the refresh is then silently dropped.
        if (mListener != null) {
            mListener.onWidgetDataRefreshed(this);
        }
    }
}
