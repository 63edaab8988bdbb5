/*
 * Reports to the web layer whether the device's last known location came from a mock provider. The
 * single plugin method reads the cached GPS fix, falling back to the network fix, and checks the
 * mock flag with the API that matches the Android version. Every path resolves the call, even on
 * error, so the caller always gets an object with isMock.
 */
package id.absensi.app;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AntiFakeGps")
public class AntiFakeGpsPlugin extends Plugin {

    @PluginMethod
    public void checkGps(PluginCall call) {
        Context context = getContext();
        JSObject ret = new JSObject();

        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                ret.put("isMock", false);
                ret.put("reason", "LocationManager null");
                call.resolve(ret);
                return;
            }

            Location loc = null;
            try {
                loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // The network fix is used only when no GPS fix is cached, and a missing location
                // permission leaves loc null instead of failing the call.
                if (loc == null) loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException ignored) {}

            boolean isMock = false;
            String reason = "none";

            if (loc != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12+ (API 31+)
                    if (loc.isMock()) {
                        isMock = true;
                        reason = "isMock() true (Android 12+)";
                    }
                } else {
                    // Android 11 ke bawah
                    if (loc.isFromMockProvider()) {
                        isMock = true;
                        reason = "isFromMockProvider() true";
                    }
                }
            }

            ret.put("isMock", isMock);
            ret.put("reason", reason);
            // hasLocation false with isMock false means nothing was checked, so the caller can
            // tell this apart from a confirmed real location.
            ret.put("hasLocation", loc != null);
            call.resolve(ret);

        } catch (Exception e) {
            // On any error, the result has isMock false and an error message, and it carries no
            // reason or hasLocation.
            ret.put("isMock", false);
            ret.put("error", e.getMessage());
            call.resolve(ret);
        }
    }
}
