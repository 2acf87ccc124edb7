package com.obvizo.v2.data.ads;

import android.view.View;

/**
 * A native ad, shown by the app's own views
 */
public interface GBNativeAd {

    String getTitle();

    String getCallToAction();

    String getImageUrl();

    void registerViewForClick(View view);
}
