// Stand-in for the vendor SDK's encode utilities (not served): RSA decryption with the app's public key.
package com.xiang.yun.encode;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncodeUtils {
    // RSA-2048 public key (X.509, Base64). The private half is not shipped with the app: the side that encrypts
    // holds it (the server; in this project the tests, which play the server, keep it as a PKCS#8 constant).
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtDD0F3L533tmX3W1QG2w6vguvlfRdQgvNaSp4y05s5mOOiXu31qcYEX2HWpWlSOem8xaqbOTXl1YW0CsOw3uGQuyZIDopuYKbV2MOmK49rPSOmM7niWj6LSBtFU60dB/OXbePQ//SUj6XYR/GcK5FfAdkOkDXKmWrFyisXabaGpaTY6sNsk7ZtNy8UMfnm0FUt46sDNo5FbyplExxBcLYUai3d9zb81lcUTMI/hZuEo+cCfh08G6ZmVs+F4CevI2ln/WnWwicDYfwJsgjJwRd2Xde7NT4Frw86PG2C0YDu8JN+krh2D9RHL6Ifk/QCR2tyHUqiq7Wm2SZ8wU2S7GQQIDAQAB";

    /** Decrypts Base64 text that was RSA-encrypted (PKCS#1 v1.5, block by block) with the private key; null if it can't. */
    public static String decryptByPublic(String base64Data) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            int blockSize = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
            byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
            if (data.length == 0) throw new IllegalArgumentException("no data");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w("EncodeUtils", "decryptByPublic failed", e);
            return null;
        }
    }
}
