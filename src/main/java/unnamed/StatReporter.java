package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records the app's statistics events (name and value) in the log and in memory. */
public class StatReporter {
    private static final List<String[]> RECORDS = Collections.synchronizedList(new ArrayList<>());

    public static void report(String event, String value) {
        RECORDS.add(new String[]{event, value});
        LogUtil.log(event + "=" + value, "StatReporter");
    }

    /** The events recorded so far, oldest first, each {name, value}. */
    public static List<String[]> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }
}
