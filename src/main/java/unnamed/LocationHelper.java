/*
 * Gives a callback one latitude and longitude, or a failure. requestLocation first needs fine or
 * coarse permission, then tries the last known fix of the GPS, network and passive providers in
 * that order. With no fix, it subscribes to the first enabled of GPS and network and stops
 * listening after the first update or when that provider is disabled.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/** One location fix for the page: the last known one, else the next one an enabled provider reports. */
public class LocationHelper {
    public static final LocationHelper INSTANCE = new LocationHelper();
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private LocationHelper() {
    }

    public void requestLocation(LocationResultCallback callback) {
        Context context = Utils.getApp();
        // Either permission is enough; with neither, onFailure runs before the location service is
        // touched.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onFailure();
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The first provider with a cached fix wins, however old that fix is: GPS before network
        // before passive.
        for (String provider : PROVIDERS) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                callback.onLocation(last.getLatitude(), last.getLongitude());
                return;
            }
        }
        for (String provider : PROVIDERS) {
            // Passive is skipped here: it only receives fixes that other requests cause.
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && manager.isProviderEnabled(provider)) {
                // Zero minimum time and distance, so the first update comes as soon as the
                // provider has one; updates are delivered on the main looper.
                manager.requestLocationUpdates(provider, 0L, 0f, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Unsubscribing first keeps a later update from reaching the callback
                        // again.
                        manager.removeUpdates(this);
                        callback.onLocation(location.getLatitude(), location.getLongitude());
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        manager.removeUpdates(this);
                        callback.onFailure();
                    }
                }, Looper.getMainLooper());
                return;
            }
        }
        // Reached when no provider has a cached fix and neither GPS nor network is enabled.
        callback.onFailure();
    }
}
