package com.obvizo.stubs.maps;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain stand-in for the map SDK's surface, which is not served here: it shows each marker as a line
 * of text (its title and place) instead of drawing a map.
 */
public class MapSurfaceView extends LinearLayout {

    public MapSurfaceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFE8F5E9);
    }

    public void clear() {
        removeAllViews();
    }

    public void addMarker(String title, String place) {
        TextView marker = new TextView(getContext());
        marker.setText("\u25CF " + title + " \u2014 " + place);
        addView(marker);
    }
}
