package unnamed;

import android.content.Context;

/** Tracks a tab page opened outside the tab bar, by its style. */
public class EventTracker {
    public static final String EVENT_OPEN = "open_page";

    public static void open(Context context, String style) {
        StatReporter.report(EVENT_OPEN, style);
    }
}
