package unnamed;

/** String helpers over the app's local storage. */
public class StringUtils {
    /** The string stored under {@code key}, "" when none. */
    public static String getString(String key) {
        return LocalStorage.getString(key);
    }

    public static boolean isBlankStr(String str) {
        return str == null || str.trim().isEmpty();
    }
}
