package unnamed;

/**
 * Holds the installed {@link TimeSource}; none by default.
 */
public final class TimeSources {
    private static volatile TimeSource timeSource;

    private TimeSources() {
    }

    public static TimeSource getTimeSource() {
        return timeSource;
    }

    public static void setTimeSource(TimeSource source) {
        timeSource = source;
    }
}
