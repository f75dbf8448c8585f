// Stand-in for glide-webp's decoder helpers (the artifact is not served here): reads a stream and picks the sample size.
package com.bumptech.glide.integration.webp.decoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small decoding helpers.
 */
public final class Utils {

    private Utils() {
    }

    /** Reads the stream to its end. */
    public static byte[] inputStreamToBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[16 * 1024];
        int n;
        while ((n = stream.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The power-of-two sample size that brings a source of {@code sourceWidth x sourceHeight}
     * down to no less than the requested size (1 when no size is requested).
     */
    public static int getSampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        if (requestedWidth <= 0 || requestedHeight <= 0) {
            return 1;
        }
        int exact = Math.min(sourceWidth / requestedWidth, sourceHeight / requestedHeight);
        return Math.max(1, Integer.highestOneBit(exact));
    }
}
