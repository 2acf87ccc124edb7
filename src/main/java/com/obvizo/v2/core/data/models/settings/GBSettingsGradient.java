/*
 * Parses a settings gradient and builds top-to-bottom drawables of its two colours. A missing
 * enabled flag gives false, and a missing colour gives black.
 */
package com.obvizo.v2.core.data.models.settings;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A gradient of the settings: {"enabled", "startcolor", "endcolor"}
 */
public class GBSettingsGradient {

    private final boolean mEnabled;
    private final int[] mColors;

    public GBSettingsGradient(JsonNode node) {
        mEnabled = node.path("enabled").asBoolean(false);
        // Color.parseColor throws IllegalArgumentException for text that is not a colour, so a bad
        // setting fails here.
        mColors = new int[]{Color.parseColor(node.path("startcolor").asText("#000000")),
                Color.parseColor(node.path("endcolor").asText("#000000"))};
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public GradientDrawable generateDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);
    }

    public GradientDrawable generateOvalDrawable() {
        // A fresh drawable is built on each call, so setting the oval shape does not change other
        // backgrounds.
        GradientDrawable drawable = generateDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }
}
