/*
 * Reads a user's fields from the item's JSON; most absent fields give null, while the display name
 * gives an empty text. It also formats values for list cells: the subtitle chosen by the section
 * settings, a distance, and the time elapsed since the user's date. Social services are the field
 * names of the social object, taken in the JSON's order.
 */
package com.obvizo.v2.core.data.models.content;

import android.text.format.DateUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A user of a users section
 */
public class GBUser extends GBItem {

    public GBUser(JsonNode json) {
        super(json);
    }

    public String getDisplayName() {
        return mJson.path("displayName").asText();
    }

    public String getUnformattedId() {
        return getId();
    }

    public String getDescription() {
        return mJson.path("description").asText(null);
    }

    public String getLocation() {
        return mJson.path("location").asText(null);
    }

    public String getUrlPhoto() {
        return mJson.path("photo").asText(null);
    }

    public boolean isAllowContact() {
        return mJson.path("allowContact").asBoolean(false);
    }

    public String getInternAttribWithId(String id) {
        return mJson.path("attributes").path(id).asText(null);
    }

    /** The subtitle of the user in a list: the attribute that the section names, else the location */
    public String formatSubtitle(String sectionId) {
        String field = Settings.getSection(sectionId).path("subtitlefield").asText(null);
        // With no subtitlefield the location is shown; an attribute the user lacks gives null.
        return field == null ? getLocation() : getInternAttribWithId(field);
    }

    /** "350 m", "1.2 km", or null when the distance is unknown */
    public String getDistanceString() {
        if (!mJson.has("distance")) {
            return null;
        }
        double meters = mJson.path("distance").asDouble();
        // Below 1000 the value is rounded to whole metres, for example 349.6 gives 350 m, and
        // 999.6 gives 1000 m. From 1000 up it shows km with one decimal, for example 1234 gives
        // 1.2 km.
        return meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.US, "%.1f km", meters / 1000);
    }

    /** Time since the user's date: "5 min", "3 h", "2 d" */
    public String getAgoString() {
        // A GBEvent over the same JSON is built only to reuse its date parsing.
        Date date = new GBEvent(mJson).getDateObject(mJson.path("date").asText(null));
        if (date == null) {
            return null;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes < 60) {
            // A date in the future gives a negative count, which is shown as 0 min.
            return Math.max(minutes, 0) + " min";
        }
        // Integer division truncates: 150 minutes gives 2 h, and 3000 minutes gives 2 d.
        return minutes < 1440 ? minutes / 60 + " h" : minutes / 1440 + " d";
    }

    public int getSocialAccountCount() {
        return mJson.path("social").size();
    }

    public String getSocialService(int index) {
        ArrayList<String> services = new ArrayList<>();
        mJson.path("social").fieldNames().forEachRemaining(services::add);
        // The names are collected again on each call. An index outside 0 to the count minus one
        // throws IndexOutOfBoundsException.
        return services.get(index);
    }

    public String getSocialServiceURL(String service) {
        return mJson.path("social").path(service).asText(null);
    }
}
