package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xiang.yun.common.base.services.IModuleSceneAdService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.UUID;

/** The app's account settings (kept in LocalStorage) and its entry to the SDK services. */
public class AppSettings {

    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_SESSION_ID = "session_id";

    private static final Instance INSTANCE = new Instance();
    private static final SessionStore SESSION_STORE = new SessionStore();
    private static GlobalUserService innerBuyService;

    public static Instance getInstance() {
        return INSTANCE;
    }

    public static String getAppKey() {
        return LocalStorage.getString(KEY_APP_KEY);
    }

    public static String getAccountId() {
        return LocalStorage.getString(KEY_ACCOUNT_ID);
    }

    public static SessionStore getSessionStore() {
        return SESSION_STORE;
    }

    /** The app's one purchase service (a new one when the app has changed, e.g. between test runs). */
    public static synchronized GlobalUserService getInnerBuyService() {
        if (innerBuyService == null || innerBuyService.application != Utils.getApp()) {
            innerBuyService = new GlobalUserService(Utils.getApp());
        }
        return innerBuyService;
    }

    /** Sends an event with its JSON data (or plain value) to the scene service. */
    public static void sendEvent(String name, String value) {
        JSONObject data;
        try {
            data = new JSONObject(value);
        } catch (JSONException | NullPointerException e) {
            data = new JSONObject(Collections.singletonMap("value", value));
        }
        ServiceLocator.get(IModuleSceneAdService.class).trackEvent(name, data);
    }

    /** Deactivates the account on this device: its id, session and global-user cache are dropped. */
    public static synchronized void deactivateAccount(Activity activity) {
        getInnerBuyService().clearUserCache();
        innerBuyService = null;
        LocalStorage.remove(KEY_ACCOUNT_ID);
        LocalStorage.remove(KEY_SESSION_ID);
        LogUtil.log("account deactivated from " + activity.getClass().getSimpleName());
    }

    public static void launchScenePage(Activity activity, String params) {
        ServiceLocator.get(IModuleSceneAdService.class).launchScenePage(activity, params);
    }

    public static class Instance {
        public String getAppKey() {
            return AppSettings.getAppKey();
        }
    }

    public static class SessionStore {
        /** This install's session id, made on first use and kept. */
        public synchronized String getSessionId() {
            String id = LocalStorage.getString(KEY_SESSION_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                LocalStorage.putString(KEY_SESSION_ID, id);
            }
            return id;
        }
    }
}
