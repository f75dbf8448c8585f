// Stand-in for glide-webp's WebpImage (native there, and the artifact is not served here): reads a WebP's canvas size and frames, frames decoded by BitmapFactory.
package com.bumptech.glide.integration.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebpImage {
    private final int width;
    private final int height;
    private final List<Frame> frames;

    private WebpImage(int width, int height, List<Frame> frames) {
        this.width = width;
        this.height = height;
        this.frames = frames;
    }

    /** Reads a WebP file; throws IllegalArgumentException when the bytes are not one. */
    public static WebpImage create(byte[] bytes) {
        WebpHeaderParser.WebpImageType type = bytes.length < WebpHeaderParser.HEADER_SIZE
                ? WebpHeaderParser.WebpImageType.NONE_WEBP : WebpHeaderParser.typeOf(bytes, 0);
        try {
            switch (type) {
                case WEBP_SIMPLE: {
                    // VP8 frame tag (3 bytes) and start code (3 bytes), then 14-bit width and height.
                    int w = u16(bytes, 26) & 0x3fff;
                    int h = u16(bytes, 28) & 0x3fff;
                    return single(w, h, bytes);
                }
                case WEBP_LOSSLESS: {
                    // VP8L signature byte, then width - 1 and height - 1 in 14 bits each.
                    int bits = u16(bytes, 21) | u16(bytes, 23) << 16;
                    return single((bits & 0x3fff) + 1, ((bits >> 14) & 0x3fff) + 1, bytes);
                }
                case WEBP_EXTENDED:
                    return single(u24(bytes, 24) + 1, u24(bytes, 27) + 1, bytes);
                case WEBP_EXTENDED_ANIMATED:
                    return animated(bytes);
                default:
                    throw new IllegalArgumentException("Not a WebP image");
            }
        } catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Truncated WebP image", e);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Frame getFrame(int index) {
        return frames.get(index);
    }

    /** One frame: where it sits on the canvas, how it is drawn and disposed, and its own WebP data. */
    public static final class Frame {
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        /** Alpha-blend onto the canvas (else replace the area). */
        public final boolean blend;
        /** Clear the frame's area before the next frame is drawn. */
        public final boolean disposeToBackground;
        private final byte[] data;

        Frame(int x, int y, int width, int height, boolean blend, boolean disposeToBackground, byte[] data) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.blend = blend;
            this.disposeToBackground = disposeToBackground;
            this.data = data;
        }

        /** The frame's pixels, or null when the platform can't decode them. */
        public Bitmap decode(BitmapFactory.Options options) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
    }

    private static WebpImage single(int w, int h, byte[] bytes) {
        return new WebpImage(w, h, Collections.singletonList(new Frame(0, 0, w, h, true, false, bytes)));
    }

    private static WebpImage animated(byte[] bytes) {
        List<Frame> frames = new ArrayList<>();
        int offset = 12;
        while (offset + 8 <= bytes.length) {
            int size = u32(bytes, offset + 4);
            int data = offset + 8;
            if (WebpHeaderParser.fourCc(bytes, offset, "ANMF")) {
                int flags = bytes[data + 15];
                int w = u24(bytes, data + 6) + 1;
                int h = u24(bytes, data + 9) + 1;
                frames.add(new Frame(u24(bytes, data) * 2, u24(bytes, data + 3) * 2, w, h,
                        (flags & 0x02) == 0, (flags & 0x01) != 0,
                        standalone(bytes, data + 16, data + size, w, h)));
            }
            offset = data + size + (size & 1);
        }
        if (frames.isEmpty()) {
            throw new IllegalArgumentException("Animated WebP without frames");
        }
        return new WebpImage(u24(bytes, 24) + 1, u24(bytes, 27) + 1, frames);
    }

    /** A WebP file holding only one frame's image chunks (ALPH and VP8, or VP8L). */
    private static byte[] standalone(byte[] bytes, int start, int end, int w, int h) {
        boolean alpha = WebpHeaderParser.fourCc(bytes, start, "ALPH");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeTag(body, "WEBP");
        if (alpha) {
            // An ALPH chunk is only valid after a VP8X header with the alpha flag.
            writeTag(body, "VP8X");
            writeLe(body, 10, 4);
            writeLe(body, 0x10, 4);
            writeLe(body, w - 1, 3);
            writeLe(body, h - 1, 3);
        }
        body.write(bytes, start, end - start);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        writeTag(file, "RIFF");
        writeLe(file, body.size(), 4);
        file.write(body.toByteArray(), 0, body.size());
        return file.toByteArray();
    }

    private static void writeTag(ByteArrayOutputStream out, String tag) {
        out.write(tag.getBytes(StandardCharsets.US_ASCII), 0, 4);
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
    }

    private static int u24(byte[] b, int i) {
        return u16(b, i) | (b[i + 2] & 0xff) << 16;
    }

    private static int u32(byte[] b, int i) {
        return u24(b, i) | (b[i + 3] & 0xff) << 24;
    }
}
