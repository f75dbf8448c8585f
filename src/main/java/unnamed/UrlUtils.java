/*
 * Appends a query parameter to a URL and keeps any fragment last.
 */
package unnamed;

import android.text.TextUtils;

public class UrlUtils {
    /** Appends a query parameter ("name=value") to a URL, before any fragment. */
    public static String appendParam(String url, String param) {
        // A null or empty param leaves the URL as it is; url itself must be non-null.
        if (TextUtils.isEmpty(param)) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        // For example, "a?b=1#top" with "c=2" gives "a?b=1&c=2#top"; a base ending in ? or & gets
        // no extra separator.
        String separator = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + separator + param + fragment;
    }
}
