package unnamed;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** Holds the SDK configuration of the app and starts the SDK with it. */
public class SdkManager {
    private static final String TAG = "SdkManager";
    private static final SdkManager INSTANCE = new SdkManager();

    private volatile SdkConfig config;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, SdkConfig config) {
        this.config = config;
        LogUtil.log("init for " + context.getPackageName() + ": channel=" + config.getChannel()
                + ", device=" + config.getDeviceId(), TAG);
    }

    public boolean isInitialized() {
        return config != null;
    }

    public SdkConfig getConfig() {
        return config;
    }

    /** Starts the SDK: initialised with the default settings if the app gave none, then loads its startup config and session. */
    public void start(Application application) {
        if (!isInitialized()) {
            AdPolicy.INSTANCE.initSdk(application != null ? application : Utils.getApp());
        }
        SdkConfig current = config;
        if (current.isAutoInit()) {
            LogUtil.log("startup config: " + current.loadConfig(), TAG);
            LogUtil.log("session: " + current.loadSession(), TAG);
        }
    }
}
