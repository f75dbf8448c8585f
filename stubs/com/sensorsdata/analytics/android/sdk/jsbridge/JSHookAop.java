// Stand-in for the SensorsData analytics SDK (not served): its WebView loadUrl hook; no analytics here, so it injects nothing.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;

public class JSHookAop {
    public static void loadUrl(WebView webView, String url) {
    }
}
