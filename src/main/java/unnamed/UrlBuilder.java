package unnamed;

/** Address of the app's backend: the {@code stepaward.backend} system property, read on each call. */
public class UrlBuilder {
    public static final String PROPERTY = "stepaward.backend";
    public static final String DEFAULT_HOST = "http://localhost:18080";

    /** One backend serves debug and release builds alike. */
    public static String build(boolean debug) {
        return System.getProperty(PROPERTY, DEFAULT_HOST);
    }
}
