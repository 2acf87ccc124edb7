/*
 * Keeps the signed-in user as a JSON tree in a lazily created singleton. The first instance() call
 * reads it from private preferences under the key "user", and setUser writes it back. Every getter
 * reads its field by path, so a missing user or missing field gives null, and isValid only checks
 * for a non-null "id".
 */
package com.obvizo.v2.core.users.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.models.content.GBUser;

import java.io.IOException;

/**
 * The signed-in user, kept in the app's preferences across starts
 */
public class GBAppApiUser {

    private static GBAppApiUser sInstance;
    /**
     * Starts as a missing node rather than null, so path reads never dereference null.
     */
    private JsonNode mUser = MissingNode.getInstance();

    /**
     * Synchronized so concurrent first calls create and load only one instance.
     */
    public static synchronized GBAppApiUser instance() {
        if (sInstance == null) {
            sInstance = new GBAppApiUser();
            try {
                // With nothing stored, the default "{}" parses to an empty object, which has no id
                // and so reads as signed out.
                sInstance.mUser = new ObjectMapper().readTree(preferences().getString("user", "{}"));
            } catch (IOException e) {
                // Stored text that fails to parse falls back to a missing node, which also reads
                // as signed out.
                sInstance.mUser = MissingNode.getInstance();
            }
        }
        return sInstance;
    }

    private static SharedPreferences preferences() {
        // The preferences file name carries the sandbox prefix, so each sandbox keeps its own
        // user.
        return GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + "user", Context.MODE_PRIVATE);
    }

    /** Keeps the user (null signs out) */
    public void setUser(JsonNode user) {
        mUser = user == null ? MissingNode.getInstance() : user;
        // A missing node is stored as "{}" so the next start parses an empty object; apply writes
        // in the background.
        preferences().edit().putString("user", mUser.isMissingNode() ? "{}" : mUser.toString()).apply();
    }

    public boolean isValid() {
        return mUser.hasNonNull("id");
    }

    public String getGBUserId() {
        // asText(null) returns null when the field is absent or JSON null, and the field's text
        // otherwise.
        return mUser.path("id").asText(null);
    }

    public String getDisplayName() {
        return mUser.path("displayName").asText(null);
    }

    public String getDescription() {
        return mUser.path("description").asText(null);
    }

    public String getProfilePictureUrl() {
        return mUser.path("photo").asText(null);
    }

    public String getAccountUrlWithSocialService(String service) {
        return mUser.path("social").path(service).asText(null);
    }

    /** The signed-in user as a user of the lists */
    public GBUser getUser() {
        return new GBUser(mUser);
    }
}
