/*
 * Ad item of a widget. Its constructor is private, so items come only from Builder, whose chained
 * setters fill in the ad view, id and parent section id.
 */
package com.obvizo.v2.core.widgets.ads.data;

import android.view.View;

import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * The ad view of an ad widget
 */
public class GBWidgetAds extends GBWidgetItem {

    private View mAdView;

    private GBWidgetAds(String widgetId) {
        super(widgetId);
    }

    public View getAdView() {
        return mAdView;
    }

    public static class Builder {

        private final GBWidgetAds mItem;

        public Builder(String widgetId, int height) {
            mItem = new GBWidgetAds(widgetId);
        }

        public Builder setAdView(View adView) {
            mItem.mAdView = adView;
            return this;
        }

        public Builder setId(String id) {
            mItem.mId = id;
            return this;
        }

        public Builder setParentWidgetSectionId(String sectionId) {
            mItem.mParentWidgetSectionId = sectionId;
            return this;
        }

        public GBWidgetAds build() {
            // Each call returns the same instance, so a setter called after build still changes
            // that item.
            return mItem;
        }
    }
}
