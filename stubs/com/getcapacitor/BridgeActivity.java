// Stand-in for Capacitor's BridgeActivity (its host runtime can't be built here): shows the app's
// page in a WebView with JavaScript.
package com.getcapacitor;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

public class BridgeActivity extends ComponentActivity {
    protected Bridge bridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Capacitor serves these assets over localhost instead of a file URL.
        webView.loadUrl("file:///android_asset/public/index.html");
        setContentView(webView);
        bridge = new Bridge(webView);
    }

    public Bridge getBridge() {
        return bridge;
    }
}
