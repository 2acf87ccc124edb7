/*
 * Plain stand-in for the ad network (not rebuilt here): a grey "Ad" view of the banner's
 * or rectangle's size; may run off the main thread, so the view is only made, not attached.
 */
package com.obvizo.stubs.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;

public class AdNetworkHandler extends AbstractAdHandler {

    public AdNetworkHandler(AdsHandlerListener listener) {
        super(listener);
    }

    @Override
    public void getWidgetAdContent(Activity activity, String format) {
        boolean banner = "homeBanner".equals(format);
        if (!banner && !"homeRectangle".equals(format)) {
            mListener.didFailGetBanner();
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.convertDpToPixel(banner ? 320 : 300),
                UiUtils.convertDpToPixel(banner ? 50 : 250)));
        mListener.didGetBanner(view);
    }
}
