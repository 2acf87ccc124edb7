/*
 * Builds the ad item of a widget. The constructor maps the widget's configured ad format to a
 * handler format key. buildGBWidgetItems then asks adHandler for ad content on a background task.
 * As the AdsHandlerListener, didGetBanner turns a returned view into the widget's single
 * GBWidgetAds item and refreshes listeners. The other callbacks do nothing or only log. adHandler
 * must be set before items are built.
 */
package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.widgets.ads.data.GBWidgetAds;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

public abstract class WidgetLoaderAds extends WidgetLoader implements AdsHandlerListener {

    private static final String TAG = WidgetLoaderAds.class.getSimpleName();

    protected AbstractAdHandler adHandler;

    protected String handlerFormatString;
    protected int mWidgetAdsFormat;

    public WidgetLoaderAds(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
        // Format 2 selects homeRectangle. Format 1 and any other value, such as 0, yield
        // homeBanner.
        this.mWidgetAdsFormat = WidgetsSettings.getGbsettingsWidgetsCampainAndroidFormat(widgetId);

        switch (mWidgetAdsFormat){
            case 1:
                handlerFormatString = "homeBanner";
                break;
            case 2:
                handlerFormatString = "homeRectangle";
                break;
            default:
                handlerFormatString = "homeBanner";
                break;
        }
    }

    @Override
    public void buildGBWidgetItems() {
        // The request runs off the UI thread. It is skipped when adHandler is still null or
        // mContext is not an Activity, because the handler call takes an Activity.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (adHandler != null && mContext instanceof Activity)
                    adHandler.getWidgetAdContent((Activity) mContext,handlerFormatString);
                return null;
            }
        }.execute();
    }

    @Override
    public void didGetBanner(View pView) {
        // Ignore the banner when ads are disabled for the parent section
        if (!Settings.getGbsettingsSectionsAdsDisabled(mParentSectionWidgetId)) {
            if (pView != null) {
                // Clearing first leaves only one ad item, so a repeated banner replaces the
                // earlier one instead of adding a second.
                mWidgetItems.clear();
                GBLog.d(TAG, "didGetBanner");
                // The item id is the widget id plus an _AD suffix, for example w1 becomes w1_AD.
                mWidgetItems.add(new GBWidgetAds.Builder(mWidgetId, 75)
                        .setAdView(pView)
                        .setId(mWidgetId + "_AD")
                        .setParentWidgetSectionId(mParentSectionWidgetId)
                        .build());
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataRefreshed();
                    }
                });
            } else {
                GBLog.i(TAG, "Didn't get ad view");
            }
        }
    }

    @Override
    public void didGetNativeAd(GBNativeAd ad) {

    }

    @Override
    public void didFailGetBanner() {
        // A failed banner only logs and leaves the current items untouched, so a previously shown
        // ad stays.
        GBLog.d(TAG, "didFailGetBanner");
    }

    @Override
    public void didGetSplash(View pView, boolean needCloseButton, boolean needTimer, AbstractAdHandler handler) {

    }

    @Override
    public void didFailGetSplash() {

    }

    @Override
    public void didClosed() {

    }
}
