package unnamed;

import com.renrilin.stepaward.module.manage.FunctionConfigManage;

/** Whether the home page's ad features (float ad, guide reward with ad) are on: off in special mode. */
public final class FeatureSwitch {
    public static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public boolean isEnabled() {
        return !FunctionConfigManage.INSTANCE.isSpecialMode();
    }
}
