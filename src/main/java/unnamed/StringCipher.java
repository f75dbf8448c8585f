/*
 * Decrypts strings through the shared CipherEngine, always using the one key constant fixed in
 * this class.
 */
package unnamed;

public final class StringCipher {

    public static final CipherEngine eCT = new CipherEngine();
    private static final String key = "1480962158";

    /**
     * 使用固定密钥解密字符串
     *
     * @param cipher 密文
     * @return 解密后的字符串
     */
    public static String decrypt(String cipher) {
        return eCT.decrypt(cipher, key);
    }

}
