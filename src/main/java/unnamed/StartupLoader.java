package unnamed;

/** Counts the app's launches in local storage and reports each one. */
public class StartupLoader {
    public static final String EVENT_LAUNCH = "launch";
    private static final String KEY_LAUNCH_COUNT = "startup_launch_count";

    public static void load() {
        int count = LocalStorage.getInt(KEY_LAUNCH_COUNT) + 1;
        LocalStorage.putInt(KEY_LAUNCH_COUNT, count);
        StatReporter.report(EVENT_LAUNCH, String.valueOf(count));
    }
}
