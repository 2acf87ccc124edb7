/*
 * Ad widget loader whose adHandler is an AdNetworkHandler built with this loader, after the
 * inherited constructor has run.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.stubs.ads.AdNetworkHandler;

/**
 * Ad widget loader of the ad network
 */
public class WidgetLoaderAdsNetwork extends WidgetLoaderAds {

    public WidgetLoaderAdsNetwork(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
        adHandler = new AdNetworkHandler(this);
    }
}
