package com.obvizo.v2.core.widgets.ads.data;

import android.view.View;

import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * The ad view of an ad widget
 */
public class GBWidgetAds extends GBWidgetItem {

    private View mAdView;
    private final int mHeight;

    private GBWidgetAds(String widgetId, int height) {
        super(widgetId);
        mHeight = height;
    }

    public View getAdView() {
        return mAdView;
    }

    /** Height of the ad row, in dp */
    public int getHeight() {
        return mHeight;
    }

    public static class Builder {

        private final GBWidgetAds mItem;

        public Builder(String widgetId, int height) {
            mItem = new GBWidgetAds(widgetId, height);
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
            return mItem;
        }
    }
}
