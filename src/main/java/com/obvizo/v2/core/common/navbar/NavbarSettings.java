/*
 * Reads from the settings whether the navigation bar offers pull to refresh, and gives true when
 * the key is missing.
 */
package com.obvizo.v2.core.common.navbar;

import com.obvizo.v2.data.Settings;

public class NavbarSettings {

    public static boolean getGbsettingsNavbarPulltorefresh() {
        return Settings.getRoot().path("navbar").path("pulltorefresh").asBoolean(true);
    }
}
