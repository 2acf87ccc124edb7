/*
 * Builds the Intent that opens DetailActivity for an event or a user. Both public methods take the
 * same path and put the section id, a copy of the list and the tapped position into the extras
 * sectionId, items and position.
 */
package com.obvizo.v2.core.common.routes;

import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.core.common.activities.DetailActivity;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Intents of the items' detail screens: they receive the list and the position of the tapped item
 */
public class NavigationAndDetailsFactory {

    public static Intent createEventDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        return createDetailIntent(sectionId, items, position, context);
    }

    public static Intent createUserDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        return createDetailIntent(sectionId, items, position, context);
    }

    private static Intent createDetailIntent(String sectionId, List<? extends GBItem> items, int position, Context context) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("sectionId", sectionId);
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes only that
        // type; each item is parcelled as its JSON text.
        intent.putParcelableArrayListExtra("items", new ArrayList<>(items));
        intent.putExtra("position", position);
        return intent;
    }
}
