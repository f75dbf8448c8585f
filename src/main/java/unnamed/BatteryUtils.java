package unnamed;

import android.content.Context;
import android.os.BatteryManager;

public class BatteryUtils {
    public static final BatteryUtils INSTANCE = new BatteryUtils();

    private BatteryUtils() {
    }

    /** Full-charge capacity in mAh, from the charge counter (µAh) at the current level (%); 0 when the device doesn't tell. */
    public int getBatteryCapacity(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int chargeMicroAmpHours = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int percent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (chargeMicroAmpHours <= 0 || percent <= 0 || percent > 100) {
            return 0;
        }
        return (int) (chargeMicroAmpHours / 1000L * 100 / percent);
    }
}
