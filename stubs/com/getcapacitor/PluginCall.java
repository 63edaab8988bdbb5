// Stand-in for Capacitor's Android runtime.
package com.getcapacitor;

import android.webkit.WebView;

import org.json.JSONObject;

public class PluginCall {

    private final WebView webView;
    private final String callbackId;

    PluginCall(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    /**
     * Only resolve exists here, while Capacitor's PluginCall can also reject.
     */
    public void resolve(JSObject data) {
        String js = "window.Capacitor.fromNative({\"callbackId\":" + JSONObject.quote(callbackId) + ",\"success\":true,\"data\":" + data + "})";
        webView.post(() -> webView.evaluateJavascript(js, null));
    }
}
