package unnamed;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/** Build environment of the running app. */
public class AppEnv {
    /** System property that switches the app to the test environment. */
    public static final String TEST_ENV_PROPERTY = "stepaward.testEnv";

    /** Debug build: the app's ApplicationInfo carries FLAG_DEBUGGABLE. */
    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Test environment: the system property {@value #TEST_ENV_PROPERTY} is "true". */
    public static boolean isTestEnv() {
        return Boolean.getBoolean(TEST_ENV_PROPERTY);
    }
}
