/*
 * Shows one profile field as a vertical label over a value. The label comes from the field's
 * "label" and uses the section's subtitle font color, while the value uses the title font color
 * and is set later through initFieldWithData. The type and state getters turn the field's strings
 * into enum constants, with defaults when a key is absent.
 */
package com.obvizo.v2.core.users.profile.fields;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A field of the profile section ({"id", "type", "state", "label"}) shown with a user's value
 */
public class GBPublicProfileFieldCommon extends LinearLayout {

    private final JsonNode mField;
    private final TextView mLabel;
    private final TextView mValue;

    public GBPublicProfileFieldCommon(Context context, String sectionId, JsonNode field) {
        super(context);
        mField = field;
        setOrientation(VERTICAL);
        mLabel = new TextView(context);
        mLabel.setText(field.path("label").asText());
        mLabel.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(sectionId));
        mValue = new TextView(context);
        mValue.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(sectionId));
        addView(mLabel);
        addView(mValue);
    }

    public String getFieldId() {
        return mField.path("id").asText(null);
    }

    public SettingsConstants.ProfileFieldType getFieldType() {
        // A missing "type" gives OTHER; a present value that names no constant makes valueOf throw
        // IllegalArgumentException, and the match is case-sensitive.
        return SettingsConstants.ProfileFieldType.valueOf(mField.path("type").asText("OTHER"));
    }

    public SettingsConstants.ProfileFieldState getFieldState() {
        // A missing "state" gives VISIBLE, with the same throw for an unknown value.
        return SettingsConstants.ProfileFieldState.valueOf(mField.path("state").asText("VISIBLE"));
    }

    public void initFieldWithData(String value) {
        mValue.setText(value);
    }

    /** Addresses, emails and phone numbers in the value open when tapped */
    public void setFieldClickable(String sectionId) {
        // Linkify scans the text the view holds now, so this must follow initFieldWithData.
        Linkify.addLinks(mValue, Linkify.ALL);
    }
}
