/*
 * Reads a settings font from JSON: a missing size defaults to 14 and a missing url to null, and
 * Settings.color converts the colour node.
 */
package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * A font of the settings: colour, size (sp) and typeface address
 */
public class GBSettingsFont {

    private final int mColor;
    private final int mSize;
    private final String mUrl;

    public GBSettingsFont(JsonNode node) {
        mColor = Settings.color(node.path("color"));
        mSize = node.path("size").asInt(14);
        mUrl = node.path("url").asText(null);
    }

    public int getColor() {
        return mColor;
    }

    public int getSize() {
        return mSize;
    }

    public String getUrl() {
        return mUrl;
    }
}
