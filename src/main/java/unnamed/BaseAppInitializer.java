package unnamed;

import android.app.Application;

/** Base of the app-start configuration: the application runs these steps in order at start. */
public abstract class BaseAppInitializer {
    private static final String TAG = "AppInit";

    /** Initialises the SDKs the app needs before anything else. */
    public abstract void initSdk(Application application);

    public void onAppInit(Application application) {
        LogUtil.log("app init: " + application.getPackageName(), TAG);
    }

    /** Builds the SDK configuration handed to {@link SdkManager#init}. */
    public abstract SdkConfig createConfig(Application application);

    public void onAppStarted(Application application, boolean startOnCreate) {
        LogUtil.log("app started: " + application.getPackageName() + (startOnCreate ? " (on create)" : ""), TAG);
    }
}
