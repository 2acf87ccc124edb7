/*
 * Replaces an activity's transition for forward navigation: the lateral type slides the new screen
 * in from the left while the old one fades out, and a null activity or type leaves the default
 * transition.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;

public class NavigationAnimationUtils {

    public enum NavigationAnimationType { LATERAL }

    public static void overrideForwardAnimation(Activity activity, NavigationAnimationType type) {
        if (activity != null && type == NavigationAnimationType.LATERAL) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }
}
