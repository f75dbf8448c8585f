/*
 * Sends the activation event with the channel once per install. The stored flag is set before the
 * report goes out, so every later call returns early, whatever that report's outcome.
 */
package unnamed;

/** Reports the app's activation once per install. */
public class ReportHelper {
    public static final String EVENT_ACTIVATION = "activation";
    private static final String KEY_REPORTED = "report_helper_activation_reported";

    public static final ReportHelper instance = new ReportHelper();

    public void report() {
        if (LocalStorage.getBoolean(KEY_REPORTED, false)) {
            return;
        }
        LocalStorage.putBoolean(KEY_REPORTED, true);
        StatReporter.report(EVENT_ACTIVATION, ChannelConfig.getInstance().getChannel());
    }
}
