package unnamed;

/**
 * Argument checks; hands on to Glide's.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Returns {@code arg}, or throws a NullPointerException when it is null. */
    public static <T> T checkNotNull(T arg) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(arg);
    }
}
