package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The app's distribution channel, read from the manifest's meta-data. */
public class ChannelUtils {
    private static final String CHANNEL_META_KEY = "CHANNEL";

    /** The channel, or "" when the manifest names none. */
    public static String getChannel(Context context) {
        String channel = readMetaData(context, CHANNEL_META_KEY);
        return channel == null ? "" : channel;
    }

    /** A string meta-data value of the application, or null. */
    static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
