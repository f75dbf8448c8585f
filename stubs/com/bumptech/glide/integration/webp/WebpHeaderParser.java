// Stand-in for glide-webp's header parser (the artifact is not served here): reads a WebP file's kind from its header.
package com.bumptech.glide.integration.webp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class WebpHeaderParser {
    // RIFF, size, WEBP, first chunk's fourcc and size, first byte of its data (VP8X flags).
    static final int HEADER_SIZE = 21;
    static final int VP8X_ANIMATION = 0x02;

    public enum WebpImageType {
        WEBP_SIMPLE, WEBP_LOSSLESS, WEBP_EXTENDED, WEBP_EXTENDED_ANIMATED, NONE_WEBP
    }

    private WebpHeaderParser() {
    }

    /** Whether the type is an animated WebP. */
    public static boolean isAnimatedWebpType(WebpImageType type) {
        return type == WebpImageType.WEBP_EXTENDED_ANIMATED;
    }

    /** The type of the WebP the stream starts with; reads the header through a pooled buffer. */
    public static WebpImageType getType(InputStream stream, ArrayPool arrayPool) throws IOException {
        byte[] header = arrayPool.get(HEADER_SIZE, byte[].class);
        try {
            int read = 0;
            while (read < HEADER_SIZE) {
                int n = stream.read(header, read, HEADER_SIZE - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return read < HEADER_SIZE ? WebpImageType.NONE_WEBP : typeOf(header, 0);
        } finally {
            arrayPool.put(header);
        }
    }

    /** The type of the WebP in the buffer's remaining bytes; the buffer's position is left as it was. */
    public static WebpImageType getType(ByteBuffer buffer) throws IOException {
        if (buffer.remaining() < HEADER_SIZE) {
            return WebpImageType.NONE_WEBP;
        }
        byte[] header = new byte[HEADER_SIZE];
        for (int i = 0; i < HEADER_SIZE; i++) {
            header[i] = buffer.get(buffer.position() + i);
        }
        return typeOf(header, 0);
    }

    static WebpImageType typeOf(byte[] data, int offset) {
        if (!fourCc(data, offset, "RIFF") || !fourCc(data, offset + 8, "WEBP")) {
            return WebpImageType.NONE_WEBP;
        }
        if (fourCc(data, offset + 12, "VP8 ")) {
            return WebpImageType.WEBP_SIMPLE;
        }
        if (fourCc(data, offset + 12, "VP8L")) {
            return WebpImageType.WEBP_LOSSLESS;
        }
        if (fourCc(data, offset + 12, "VP8X")) {
            return (data[offset + 20] & VP8X_ANIMATION) != 0
                    ? WebpImageType.WEBP_EXTENDED_ANIMATED : WebpImageType.WEBP_EXTENDED;
        }
        return WebpImageType.NONE_WEBP;
    }

    static boolean fourCc(byte[] data, int offset, String tag) {
        for (int i = 0; i < 4; i++) {
            if (data[offset + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
