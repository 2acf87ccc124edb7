/*
 * Gives the collapsed navigation bar height in pixels from the navbar_height dimension; the
 * section id does not change the result.
 */
package com.obvizo.v2.core.common.navbar.utils;

import com.obvizo.v2.GBApplication;
import com.sophiabusy.icckin.R;

public class NavbarUtils {

    public static int getCollapsedNavbarHeight(String sectionId) {
        return GBApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.navbar_height);
    }
}
