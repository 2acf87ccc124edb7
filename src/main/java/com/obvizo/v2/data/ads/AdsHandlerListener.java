/*
 * Callbacks an ad handler uses to deliver banners, native ads and splash screens, or to report
 * failure and closing.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

/**
 * Answers of an ad handler
 */
public interface AdsHandlerListener {

    void didGetBanner(View view);

    void didGetNativeAd(GBNativeAd ad);

    void didFailGetBanner();

    void didGetSplash(View view, boolean needCloseButton, boolean needTimer, AbstractAdHandler handler);

    void didFailGetSplash();

    void didClosed();
}
