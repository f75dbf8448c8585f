// Stand-in for the vendor SDK's AES helper (not served anywhere): decrypts the backend's pay info.
package com.xiang.yun.encode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /** The key the backend encrypts pay info with. */
    private static final byte[] KEY = "StepAwardPayKey1".getBytes(StandardCharsets.US_ASCII);

    /** Base64 of AES/ECB/PKCS5Padding cipher text to plain text. */
    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }
}
