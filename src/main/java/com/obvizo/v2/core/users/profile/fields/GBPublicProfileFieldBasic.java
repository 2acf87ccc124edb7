package com.obvizo.v2.core.users.profile.fields;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A basic field of the profile: name, description or location
 */
public class GBPublicProfileFieldBasic extends GBPublicProfileFieldCommon {

    public GBPublicProfileFieldBasic(Context context, String sectionId, JsonNode field) {
        super(context, sectionId, field);
    }
}
