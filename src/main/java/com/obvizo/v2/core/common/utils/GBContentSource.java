package com.obvizo.v2.core.common.utils;

import com.obvizo.v2.data.Settings;

/**
 * Content source of a section: the request address, relative to the content server
 */
public class GBContentSource {

    private final String mRequest;

    public GBContentSource(String request) {
        mRequest = request;
    }

    public boolean isValid() {
        return Utils.isStringValid(mRequest);
    }

    /** The full request address, its [SORT] and [GROUP] still to be filled */
    public String getRequestString() {
        return mRequest.startsWith("http") ? mRequest : Settings.getServer() + mRequest;
    }
}
