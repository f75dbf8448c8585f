package unnamed;

/** Reports the app's statistics events (name and value) to the log. */
public class StatReporter {
    public static void report(String event, String value) {
        LogUtil.log(event + "=" + value, "StatReporter");
    }
}
