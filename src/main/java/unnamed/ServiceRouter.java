/*
 * Gives the web pages one shared entry to three app services, each held once by the single
 * ServiceRouter: WeChat sign-in, kept wallpaper info and permission requests, and opening the
 * feedback, agreement, privacy and system settings pages. Methods that need an Activity take a
 * Context and use it directly when it is one, else the top activity that utilcode tracks. Sign-in
 * answers later through the success and fail callback objects, and these complete the page's
 * pending bridge call with a value or with false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.renrilin.stepaward.business.web.OnlineCustomerServiceWebViewActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app services the web pages reach: sign-in, functions and pages. */
public class ServiceRouter {
    /**
     * Created eagerly, so every caller of getInstance shares the same three service objects below.
     */
    private static final ServiceRouter INSTANCE = new ServiceRouter();

    private final LoginService loginService = new LoginService();
    private final FunctionService functionService = new FunctionService();
    private final PageService pageService = new PageService();

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    public LoginService getLoginService() {
        return loginService;
    }

    public FunctionService getFunctionService() {
        return functionService;
    }

    public PageService getPageService() {
        return pageService;
    }

    /**
     * SDK calls and page launches here need an Activity, so a plain Context such as the
     * application is swapped for the top activity.
     */
    private static Activity activityOf(Context context) {
        return context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
    }

    public static class LoginService {
        /** WeChat sign-in through the share SDK: its user info on success, the reason otherwise. */
        public void wechatLogin(Context context, WechatLoginSuccessCallback success, WechatLoginFailCallback fail) {
            // The share SDK asks WeChat for the user's profile; each outcome below ends in either
            // the success callback or the fail callback.
            UMShareAPI.get(context).getPlatformInfo(activityOf(context), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // The SDK's key/value map becomes a JSON string; for example, a map with the
                    // one entry name=A gives {"name":"A"}.
                    success.onSuccess(new JSONObject(data).toString());
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    // String.valueOf turns a null message into the text "null", so the fail
                    // callback never gets a null.
                    fail.onFailure(String.valueOf(t.getMessage()));
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    // A cancel is reported as a failure too, so in both cases the page's call is
                    // completed with false.
                    fail.onFailure("cancelled");
                }
            });
        }
    }

    public static class FunctionService {
        static final String KEY_WALLPAPER_INFO = "service_router_wallpaper_info";
        /**
         * The request code passed to requestPermissions; the activity's onRequestPermissionsResult
         * gets it back to tell this request apart.
         */
        static final int PERMISSION_REQUEST_CODE = 133;

        /** Keeps the wallpaper the page opens, for its detail page. */
        public void setWallpaperInfo(long recommendId, String recommendName, String name, String url,
                                     int type, int width, int height, String tag) {
            // If building the JSON throws, nothing is written, and any wallpaper info kept earlier
            // stays in storage.
            try {
                JSONObject info = new JSONObject()
                        .put("recommendId", recommendId)
                        .put("recommendName", recommendName)
                        .put("name", name)
                        .put("url", url)
                        .put("type", type)
                        .put("width", width)
                        .put("height", height)
                        .put("tag", tag);
                LocalStorage.putString(KEY_WALLPAPER_INFO, info.toString());
            } catch (JSONException e) {
                LogUtil.w("wallpaper info not kept: " + e);
            }
        }

        /** Asks for the app's manifest permissions that are not granted yet. */
        public void checkPermission(Activity activity) {
            List<String> missing = new ArrayList<>();
            // PermissionUtils.getPermissions lists the manifest's permissions; only those not yet
            // granted are collected.
            for (String permission : PermissionUtils.getPermissions()) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // When everything is already granted, no dialog is shown and no result callback
            // follows.
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    public static class PageService {
        static final String PATH_FEEDBACK = "/page/feedback";
        static final String PATH_USER_AGREEMENT = "/page/user-agreement";
        static final String PATH_PRIVACY = "/page/privacy";

        public void openFeedback(Context context) {
            // ApiUrls turns the path into a full address that the web view activity shows;
            // openUserAgreement and openPrivacyPage do the same with their own paths.
            OnlineCustomerServiceWebViewActivity.Companion.start(activityOf(context), ApiUrls.getUrl(PATH_FEEDBACK));
        }

        /** The system's settings page of this app (its permissions and privacy settings). */
        public void openPrivacySettingPage(Context context) {
            // The package URI, for example package:com.example, selects this app's details screen
            // in system settings.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public void openUserAgreement(Context context) {
            OnlineCustomerServiceWebViewActivity.Companion.start(activityOf(context), ApiUrls.getUrl(PATH_USER_AGREEMENT));
        }

        public void openPrivacyPage(Context context) {
            OnlineCustomerServiceWebViewActivity.Companion.start(activityOf(context), ApiUrls.getUrl(PATH_PRIVACY));
        }
    }
}
