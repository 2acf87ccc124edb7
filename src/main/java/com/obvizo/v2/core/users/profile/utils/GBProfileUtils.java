package com.obvizo.v2.core.users.profile.utils;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldBasic;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldCommon;
import com.obvizo.v2.core.users.profile.fields.GBPublicProfileFieldBasic;
import com.obvizo.v2.core.users.profile.fields.GBPublicProfileFieldCommon;
import com.obvizo.v2.data.Settings;

/**
 * Views of the profile section's fields
 */
public class GBProfileUtils {

    private static boolean isBasic(JsonNode field) {
        return field.path("type").asText("OTHER").matches("NAME|DESCRIPTION|LOCATION");
    }

    /** The index-th field of the profile section, for the signed-in user's profile */
    public static GBProfileFieldCommon createProfileField(Activity activity, String sectionId, int index) {
        JsonNode field = Settings.getGbsettingsSectionsField(sectionId, index);
        return isBasic(field) ? new GBProfileFieldBasic(activity, sectionId, field) : new GBProfileFieldCommon(activity, sectionId, field);
    }

    /** The index-th field of the profile section, shown in the public profile of a user of the section */
    public static GBPublicProfileFieldCommon createPublicProfileField(Activity activity, String sectionId, int index) {
        JsonNode field = Settings.getGbsettingsSectionsField(Settings.getProfileSectionId(), index);
        return isBasic(field) ? new GBPublicProfileFieldBasic(activity, sectionId, field) : new GBPublicProfileFieldCommon(activity, sectionId, field);
    }
}
