package unnamed;

/**
 * Stands where the program hid its strings: it decodes nothing and returns its argument,
 * so every hidden key, path and text is the empty string at run time.
 */
public class StringDecoder {
    public static String decode(String value) {
        return value;
    }
}
