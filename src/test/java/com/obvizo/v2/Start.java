package com.obvizo.v2;

import com.obvizo.v2.core.common.activities.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): RootActivity on the section of -Dsection (and -Dsearch), printing what the screen shows
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // An unset property gives null, which adds no extra.
        RootActivity activity = Screens.start(System.getProperty("section"), System.getProperty("search"));
        // Waits 3 s of wall-clock time whatever the screen does, running the main looper
        // meanwhile.
        long end = System.currentTimeMillis() + 3000;
        Screens.waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("---- screen ----");
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
