package unnamed;

/** The hidden-string decoder under the name some callers use: it is {@link StringDecoder}. */
public class EncodedStrings extends StringDecoder {
}
