package unnamed;

public class TimeUtils2 {
    /** The window is one day: last lies at most 24 hours before now. */
    public static final long WINDOW_MILLIS = 24L * 60 * 60 * 1000;

    public static boolean isWithinWindow(long now, long last) {
        return last <= now && now - last < WINDOW_MILLIS;
    }
}
