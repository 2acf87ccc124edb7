package com.obvizo.v2.core.users.profile.fields;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A field of the signed-in user's own profile
 */
public class GBProfileFieldCommon extends GBPublicProfileFieldCommon {

    public GBProfileFieldCommon(Context context, String sectionId, JsonNode field) {
        super(context, sectionId, field);
    }
}
