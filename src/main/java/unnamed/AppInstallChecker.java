/*
 * Answers whether a package is installed by asking PackageManager for its info. The other entry
 * points only forward to the two-argument isInstalled, one of them with the fixed Alipay package
 * name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether an app is installed on the device. */
public class AppInstallChecker {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /** The app's pay app (Alipay) is installed. */
    public static boolean isInstalled(Context context) {
        return isAlipayInstalled(context);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details, because only whether the lookup succeeds matters.
            // On Android 11 and later, a package this app cannot see also raises
            // NameNotFoundException and so counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same result as isInstalled(context, packageName); it adds no checks of its own.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, ALIPAY_PACKAGE);
    }
}
