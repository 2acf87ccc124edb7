package com.obvizo.v2.data.ads;

import android.app.Activity;

/**
 * Fetches ads of an ad network and answers through its listener
 */
public abstract class AbstractAdHandler {

    protected AdsHandlerListener mListener;

    public AbstractAdHandler(AdsHandlerListener listener) {
        mListener = listener;
    }

    public abstract void getWidgetAdContent(Activity activity, String format);
}
