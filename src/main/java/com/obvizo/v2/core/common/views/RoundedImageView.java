package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * ImageView clipped to a rounded rectangle; a radius of 1 makes it round
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param radius share of half the smaller side, 0 to 1 */
    public void setImageRadius(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        radius * Math.min(view.getWidth(), view.getHeight()) / 2);
            }
        });
        setClipToOutline(true);
    }
}
