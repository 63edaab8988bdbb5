/*
 * Runs MainActivity under Robolectric and checks the AntiFakeGps plugin from the outside. Each
 * test seeds the shadow LocationManager's last known "gps" and "network" fixes and sends a
 * Capacitor-style message to the WebView's androidBridge interface. It then idles the main looper
 * and parses the reply from the last evaluated JavaScript, flattening it to "isMock reason
 * hasLocation".
 */
package id.absensi.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * The WebView is the first child of the content view, and its shadow records the scripts the
     * activity evaluates.
     */
    private final ShadowWebView page = shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    private final Location fix = new Location("test");
    private final Location mockedFix = new Location("test");

    {
        // Set in an instance initializer, so each test's new instance has exactly one mocked fix.
        mockedFix.setMock(true);
    }

    private String checkGps(Location gps, Location network) throws Exception {
        LocationManager lm = activity.getSystemService(LocationManager.class);
        shadowOf(lm).setLastKnownLocation("gps", gps);
        shadowOf(lm).setLastKnownLocation("network", network);
        ((BridgeActivity) page.getJavascriptInterface("androidBridge"))
                .postMessage("{\"pluginId\":\"AntiFakeGps\",\"methodName\":\"checkGps\",\"callbackId\":\"1\"}");
        // The reply is posted to the WebView, so without idling the looper the last evaluated
        // script would not yet hold it.
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the fromNative( prefix and the closing parenthesis, leaving the JSON envelope
        // whose data object holds the result.
        JSONObject data = new JSONObject(page.getLastEvaluatedJavascript()
                .replaceAll("^window.Capacitor.fromNative\\(|\\)$", "")).getJSONObject("data");
        return data.getBoolean("isMock") + " " + data.getString("reason") + " " + data.getBoolean("hasLocation");
    }

    @Test
    public void startsWithAntiFakeGpsLoaded() throws Exception {
        assertEquals("false none false", checkGps(null, null));
    }

    @Test
    public void checkGpsReportsMockedGpsFix() throws Exception {
        assertEquals("true isMock() true (Android 12+) true", checkGps(mockedFix, null));
    }

    @Test
    public void checkGpsReadsGpsBeforeNetwork() throws Exception {
        // With no gps fix, the network fix still gives a location.
        assertEquals("false none true", checkGps(null, fix));
        // A gps fix takes precedence, so the mocked network fix is never read and isMock stays
        // false.
        assertEquals("false none true", checkGps(fix, mockedFix));
    }
}
