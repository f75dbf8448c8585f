package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.EventBus;

/** What the app needs before anything else: utilcode, and the session listening for token events. */
public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public void init(Application application) {
        Utils.init(application);
        SessionManager session = SessionManager.getInstance();
        if (!EventBus.getDefault().isRegistered(session)) {
            EventBus.getDefault().register(session);
        }
        LogUtil.log("sdk initialised for " + application.getPackageName(), "SdkInitializer");
    }
}
