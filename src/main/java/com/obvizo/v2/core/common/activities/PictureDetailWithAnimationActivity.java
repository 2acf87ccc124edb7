/*
 * Starts a full-screen image view for a URL and loads that image into it through DataManager.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.obvizo.v2.core.data.content.DataManager;

/**
 * A picture on the whole screen, opened from where it was shown
 */
public class PictureDetailWithAnimationActivity extends Activity {

    public static void startActivity(Activity activity, String sectionId, int top, int left, int width, int height, String url) {
        Intent intent = new Intent(activity, PictureDetailWithAnimationActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        // Turns off the window transition so the new screen appears at once; this call has to
        // follow startActivity.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView picture = new ImageView(this);
        setContentView(picture);
        DataManager.instance().loadItemImage(getIntent().getStringExtra("url"), picture, null);
    }
}
