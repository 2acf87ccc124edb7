/*
 * Helpers used by the Robolectric tests. start and login launch activities after starting
 * ContentServer on port 8090, waitFor runs the main looper until a condition holds, and texts
 * flattens what a view tree shows into a list of strings. Tests typically call start or login,
 * then waitFor while data loads asynchronously, and then read views or texts.
 */
package com.obvizo.v2;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.users.login.activities.GBLoginActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens as the app does, with the content server's stand-in, and reads what they show
 */
public class Screens {

    public static RootActivity start(String sectionId, String search) {
        // Started before the activity is built, so the activity's first requests have a server to
        // reach.
        ContentServer.start(8090);
        Intent intent = new Intent();
        // Extras are added only when non-empty, so null or "" leaves the activity to its own
        // default section and search.
        if (sectionId != null && !sectionId.isEmpty()) {
            intent.putExtra("sectionId", sectionId);
        }
        if (search != null && !search.isEmpty()) {
            intent.putExtra("search", search);
        }
        // setup drives the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(RootActivity.class, intent).setup().get();
    }

    /** Signs in through the sign-in screen */
    public static GBLoginActivity login(String email, String password) {
        ContentServer.start(8090);
        GBLoginActivity login = Robolectric.buildActivity(GBLoginActivity.class).setup().get();
        ViewGroup form = (ViewGroup) login.findViewById(android.R.id.content);
        // Expects the form as the first child of the content frame, with email at 0, password at 1
        // and the submit view at 2. Any change to that layout breaks every login.
        form = (ViewGroup) form.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(email);
        ((EditText) form.getChildAt(1)).setText(password);
        form.getChildAt(2).performClick();
        // Sign-in is complete once the activity finishes itself; callers then read its result
        // code.
        waitFor(login::isFinishing);
        return login;
    }

    /** Runs the main thread's tasks until the condition holds (10 s at most) */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, so a condition that never holds costs 10 s before fail
        // throws AssertionError and ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round advances the paused main looper by 20 ms and then sleeps 20 ms, so
            // background threads can post their results before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever the last round queued, so views updated by the final callback are settled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views, in the order of the view tree */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree, visible children included.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Order is depth-first with the parent before its children. Empty texts are skipped, and
        // buttons and edit texts count because they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
