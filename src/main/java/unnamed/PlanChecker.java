package unnamed;

import com.renrilin.stepaward.base.utils.FactoryPlanManager;

/** Whether this device is on the factory plan's device list. */
public class PlanChecker {
    /** Never when the list is blank; otherwise whether the list holds this device's id. */
    public static boolean isInList(boolean listBlank) {
        return !listBlank && FactoryPlanManager.INSTANCE.getPlanDeviceIds().contains(DeviceInfo.getDeviceId());
    }
}
