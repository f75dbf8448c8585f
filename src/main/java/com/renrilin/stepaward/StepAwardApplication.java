package com.renrilin.stepaward;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import unnamed.AdApplication;
import unnamed.AppInitializer;
import unnamed.HotStartListener;
import unnamed.SdkManager;

/** The app: runs the start-up configuration and hands activity start/stop to the hot-start service. */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

        AdApplication initializer = new AdApplication();
        initializer.initSdk(this);
        initializer.onAppInit(this);
        SdkManager.getInstance().init(this, initializer.createConfig(this));
        initializer.onAppStarted(this, true);

        AppInitializer.INSTANCE.init(this);

        HotStartListener hotStart = (HotStartListener) ARouter.getInstance().build("/hotStart/HotStartService").navigation();
        if (hotStart != null) {
            registerActivityLifecycleCallbacks(new HotStartCallbacks(hotStart));
        }
    }

    private static final class HotStartCallbacks implements ActivityLifecycleCallbacks {
        private final HotStartListener hotStart;

        HotStartCallbacks(HotStartListener hotStart) {
            this.hotStart = hotStart;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            hotStart.onActivityStarted(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            hotStart.onActivityStopped(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
