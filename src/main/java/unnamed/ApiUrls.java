/*
 * Prefixes a path with the base URL that UrlBuilder.build(false) returns.
 */
package unnamed;

public class ApiUrls {
    public static String getUrl(String path) {
        return UrlBuilder.build(false) + path;
    }
}
