/*
 * Signs a user in by posting the form-encoded email and password to the server's login address
 * from a new thread, then parsing the JSON answer. The result is handed back on the main thread,
 * where a successful answer is stored as the current user before the listener hears of it.
 * isLoggedIn reads that stored user. The shared instance holds no other state.
 */
package com.obvizo.v2.core.users.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Signs the user in through the content server
 */
public class GBApiUserManager {

    public interface LoginListener {
        void onLogin(boolean success);
    }

    private static GBApiUserManager sInstance;

    public static synchronized GBApiUserManager instance() {
        if (sInstance == null) {
            sInstance = new GBApiUserManager();
        }
        return sInstance;
    }

    public boolean isLoggedIn() {
        return GBAppApiUser.instance().isValid();
    }

    /** Asks the server off the main thread, keeps the user it answers, then tells the listener on the main thread */
    public void login(final String email, final String password, final LoginListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonNode user = null;
                try {
                    // URLEncoder escapes characters such as & and =, so each value stays within
                    // its own form field. Because a body is passed, download sends a POST.
                    user = new ObjectMapper().readTree(DataManager.download(Settings.getServer() + "login", ("email="
                            + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes()));
                } catch (IOException e) {
                    // A connection error, an error status or an answer that cannot be parsed all
                    // leave user null.
                    GBLog.i("GBApiUserManager", "login refused: " + e);
                }
                final JsonNode result = user;
                DataManager.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            // The user is stored before the listener runs, so the listener already
                            // sees the new user.
                            GBAppApiUser.instance().setUser(result);
                        }
                        listener.onLogin(result != null);
                    }
                });
            }
        }).start();
    }
}
