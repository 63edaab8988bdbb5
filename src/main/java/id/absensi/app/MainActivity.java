/*
 * Launches the Capacitor bridge activity with the mock-location plugin registered so the web code
 * can call it.
 */
package id.absensi.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(AntiFakeGpsPlugin.class);  // ← daftarkan plugin sebelum super.onCreate
        super.onCreate(savedInstanceState);
    }
}
