package unnamed;

/**
 * The engine behind {@link StringCipher}. The program's hidden strings are not decoded here
 * (see {@link StringDecoder}): decrypt hands back the text it is given.
 */
public class CipherEngine {

    public String decrypt(String cipher, String key) {
        return cipher;
    }
}
