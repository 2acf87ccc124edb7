package com.obvizo.v2;

public class CommonConstants {
    /** Preferences holding the statistics values, among them the push "deviceToken" */
    public static final String STAT_SHARED_PREFERENCES = "stats";
}
