/*
 * Collects the device's Android ID, build facts and package name into a new JSONObject. The object
 * is returned even when filling it fails, so callers may receive only part of the data, but never
 * null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/** Facts about the device the app runs on. */
public class AppInfo {
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            // If the Android ID is null, org.json's put removes the key instead of storing null,
            // so androidId is then missing from the result.
            info.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            info.put("brand", Build.BRAND);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("packageName", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
