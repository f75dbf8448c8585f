package com.renrilin.stepaward.module.lauch;

import android.app.Activity;

import unnamed.LogUtil;

/** Hot-start bookkeeping: the last page loaded, the started activities, and returns from the background. */
public final class HotLoadManager {
    private static final String TAG = "HotLoad";

    private static String loadedTarget;
    private static boolean proceedTrigger;
    private static int startedActivities;
    private static boolean inBackground;
    private static int hotStarts;

    private HotLoadManager() {
    }

    public static synchronized void onPageLoaded(String target, boolean isProceedTrigger) {
        loadedTarget = target;
        proceedTrigger = isProceedTrigger;
        LogUtil.log("page loaded: " + target + ", proceed=" + isProceedTrigger, TAG);
    }

    public static synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1 && inBackground) {
            inBackground = false;
            hotStarts++;
            LogUtil.log("hot start #" + hotStarts + " with " + activity.getClass().getSimpleName(), TAG);
        }
    }

    public static synchronized void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            inBackground = true;
            LogUtil.log("to background after " + activity.getClass().getSimpleName(), TAG);
        }
    }

    public static synchronized String getLoadedTarget() {
        return loadedTarget;
    }

    public static synchronized boolean isProceedTrigger() {
        return proceedTrigger;
    }

    public static synchronized int getStartedActivityCount() {
        return startedActivities;
    }
}
