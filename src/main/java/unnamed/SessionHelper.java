/*
 * Collects the facts an SDK start needs into an insertion-ordered map: package, version name,
 * channel, device id, and the user's id and logged-in flag taken from SessionManager.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** The session facts the SDK is started with. */
public class SessionHelper {
    public static Object getSessionInfo(Application application) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("packageName", application.getPackageName());
        info.put("versionName", AppUtils.getAppVersionName());
        info.put("channel", ChannelUtils.getChannel(application));
        info.put("deviceId", DeviceInfo.getDeviceId());
        SessionManager.UserInfo user = SessionManager.getInstance().getUserInfo();
        // When logged out, userId is null and loggedIn is false; logged in means a non-empty
        // stored token, even when no user id was kept.
        info.put("userId", user == null ? null : user.getUserId());
        info.put("loggedIn", user != null);
        return info;
    }
}
