/*
 * Wraps an item's JSON to read event fields and to order events by start date. Dates are parsed
 * with a fixed US-locale pattern. compareTo puts earlier dates first and moves missing or
 * unparseable dates to the end.
 */
package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * An event: dates as "yyyy-MM-dd HH:mm:ss"
 */
public class GBEvent extends GBItem implements Comparable<GBEvent> {

    public GBEvent(JsonNode json) {
        super(json);
    }

    public boolean isAllDay() {
        return mJson.path("allDay").asBoolean(false);
    }

    public String getDate() {
        return mJson.path("date").asText(null);
    }

    /**
     * The cast requires the wrapped JSON to be an object node; otherwise it throws
     * ClassCastException.
     */
    public void setDate(String date) {
        ((ObjectNode) mJson).put("date", date);
    }

    public String getEndDate() {
        return mJson.path("endDate").asText(null);
    }

    /** The date of the text, null when there is none */
    public Date getDateObject(String date) {
        try {
            // Uses the device's default time zone. The pattern requires seconds, so a text without
            // them gives null.
            return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public int compareTo(GBEvent other) {
        // nullsLast sorts undated events after all dated ones, and two undated events compare as
        // equal.
        return Comparator.nullsLast(Comparator.<Date>naturalOrder()).compare(getDateObject(getDate()), other.getDateObject(other.getDate()));
    }
}
