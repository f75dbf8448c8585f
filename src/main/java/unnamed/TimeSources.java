package unnamed;

/** The installed {@link TimeSource}: the app installs none, so tasks run unwrapped. */
public final class TimeSources {
    private TimeSources() {
    }

    public static TimeSource getTimeSource() {
        return null;
    }
}
