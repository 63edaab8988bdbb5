// Stand-in for Capacitor's Android runtime.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BridgeActivity extends Activity {

    private final List<Class<? extends Plugin>> pluginClasses = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private WebView webView;

    public void registerPlugin(Class<? extends Plugin> pluginClass) {
        pluginClasses.add(pluginClass);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        try {
            for (Class<? extends Plugin> pluginClass : pluginClasses) {
                Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
                plugin.context = this;
                plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Here the activity itself is the androidBridge interface, whereas Capacitor registers a
        // separate message handler under that name.
        webView.addJavascriptInterface(this, "androidBridge");
        webView.loadUrl("https://localhost/");
    }

    @JavascriptInterface
    public void postMessage(String message) throws Exception {
        JSONObject json = new JSONObject(message);
        Plugin plugin = plugins.get(json.getString("pluginId"));
        Method method = plugin.getClass().getMethod(json.getString("methodName"), PluginCall.class);
        if (method.isAnnotationPresent(PluginMethod.class)) {
            method.invoke(plugin, new PluginCall(webView, json.getString("callbackId")));
        }
    }
}
