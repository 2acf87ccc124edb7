/*
 * Opens the URL from the "url" intent extra in a WebView that fills the screen.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the extra "url"
 */
public class CustomBrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
