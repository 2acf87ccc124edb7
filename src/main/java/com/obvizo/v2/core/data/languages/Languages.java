/*
 * Reads the app's display texts from the string resources through the application context, so each
 * text follows the resource set for the device's configuration. Each getter maps to one string id.
 * getSearchNoResults also fills the search text into the format arguments.
 */
package com.obvizo.v2.core.data.languages;

import com.obvizo.v2.GBApplication;
import com.sophiabusy.icckin.R;

/**
 * The app's texts
 */
public class Languages {

    private static String get(int resId, Object... args) {
        // Uses the static application context that is set in the application's onCreate, so a call
        // made before then has no context to use.
        return GBApplication.getAppContext().getString(resId, args);
    }

    public static String getEditYourProfile() {
        return get(R.string.edit_your_profile);
    }

    public static String getMyaccount() {
        return get(R.string.my_account);
    }

    public static String getMyinfos() {
        return get(R.string.my_infos);
    }

    public static String getSendAMessage() {
        return get(R.string.send_a_message);
    }

    public static String getPleaseLogin() {
        return get(R.string.please_login);
    }

    public static String getUserSearchApply() {
        return get(R.string.user_search_apply);
    }

    public static String getRefineResults() {
        return get(R.string.refine_results);
    }

    public static String getUserSearchClear() {
        return get(R.string.user_search_clear);
    }

    public static String getSearchNoResults(String search) {
        return get(R.string.search_no_results, search);
    }
}
