package com.renrilin.stepaward.module.dialog.guide;

import unnamed.LocalStorage;

/** Whether the user has finished the new-user reward guide (a stored flag). */
public class GuideRewardUtils {
    public static final String KEY_FINISH_GUIDE = "guide_reward_finished";

    public static boolean isFinishGuide() {
        return LocalStorage.getBoolean(KEY_FINISH_GUIDE, false);
    }

    public static void setFinishGuide(boolean finished) {
        LocalStorage.putBoolean(KEY_FINISH_GUIDE, finished);
    }
}
