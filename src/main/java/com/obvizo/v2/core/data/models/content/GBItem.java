/*
 * Wraps a content server JSON object and picks the subclass by its "type" field. To cross a
 * Parcel, an item is written as its JSON text and read back through fromJson, so an event or user
 * comes back as the same subclass.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * An item of the content server, kept as its JSON object
 */
public class GBItem implements Parcelable {

    protected final JsonNode mJson;

    public GBItem(JsonNode json) {
        mJson = json;
    }

    /** The item of the JSON object's "type" */
    public static GBItem fromJson(JsonNode json) {
        // A missing or unknown type gives a plain GBItem.
        switch (json.path("type").asText()) {
            case "event":
                return new GBEvent(json);
            case "user":
                return new GBUser(json);
            default:
                return new GBItem(json);
        }
    }

    public String getId() {
        // A missing id or title gives an empty string, since path never returns null.
        return mJson.path("id").asText();
    }

    public String getTitle() {
        return mJson.path("title").asText();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mJson.toString());
    }

    public static final Creator<GBItem> CREATOR = new Creator<GBItem>() {
        @Override
        public GBItem createFromParcel(Parcel source) {
            try {
                // Text that fails to parse ends in an IllegalStateException, because
                // createFromParcel cannot throw checked exceptions.
                return fromJson(new ObjectMapper().readTree(source.readString()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public GBItem[] newArray(int size) {
            return new GBItem[size];
        }
    };
}
