/*
 * Builds signed report strings and Base64 AES ciphertexts, with strings turned into UTF-8 bytes
 * and a null string counting as empty. report pairs an unpadded URL-safe Base64 payload with a
 * SHA-256 hex signature; encrypt derives a 16-byte AES key from SHA-256 of the key string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Signs event reports and encrypts ids sent to web pages. */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /** The report as "base64url(json).hex(sha256(key, userId, token, json))". */
    public String report(String json, String key, String userId, String token) {
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes(json));
        MessageDigest digest = sha256();
        for (String part : new String[]{key, userId, token, json}) {
            digest.update(bytes(part));
            // A zero byte after each part keeps the boundaries apart: key "ab" with user "c"
            // hashes differently from key "a" with user "bc".
            digest.update((byte) 0);
        }
        StringBuilder sign = new StringBuilder();
        // Each byte becomes two lowercase hex digits, negative bytes included, so the signature is
        // 64 characters.
        for (byte b : digest.digest()) sign.append(String.format("%02x", b));
        return payload + "." + sign;
    }

    /** AES/ECB/PKCS5Padding with the first 16 bytes of SHA-256(key), Base64. */
    public String encrypt(String text, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Cutting the 32-byte digest to 16 bytes selects AES-128.
        byte[] aesKey = Arrays.copyOf(sha256().digest(bytes(key)), 16);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private static MessageDigest sha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
