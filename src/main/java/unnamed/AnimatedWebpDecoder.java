package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.integration.webp.WebpImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class AnimatedWebpDecoder {
    public static final us<Boolean> DISABLE_BITMAP =
            us.oOOOoO0O(
                    "com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder.DisableBitmap", Boolean.FALSE);
    public final qu arrayPool;
    public final tu bitmapPool;
    public final jy frameLoader;

    public AnimatedWebpDecoder(qu arrayPool, tu bitmapPool) {
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
        this.frameLoader = new jy(bitmapPool, arrayPool);
    }

    public ku<Bitmap> decodeStream(InputStream stream, int width, int height, vs options)
            throws IOException {
        byte[] data = ks.oOoOO00o(stream);
        if (data == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        return decodeBuffer(buffer, width, height, options);
    }

    public boolean handlesStream(InputStream stream, @NonNull vs options) throws IOException {
        if (options.o0OoOo0(DISABLE_BITMAP)) {
            return false;
        }
        return WebpHeaderParser.oOOOO0oo(WebpHeaderParser.oOoOO00o(stream, arrayPool));
    }

    public boolean handlesBuffer(ByteBuffer buffer, @NonNull vs options) throws IOException {
        if (options.o0OoOo0(DISABLE_BITMAP)) {
            return false;
        }
        return WebpHeaderParser.oOOOO0oo(WebpHeaderParser.o0OoOo0(buffer));
    }

    public ku<Bitmap> decodeBuffer(ByteBuffer buffer, int width, int height, vs options)
            throws IOException {
        final byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes, 0, bytes.length);

        WebpImage image = WebpImage.create(bytes);

        int sampleSize = ks.OO0OO0O(image.getWidth(), image.getHeight(), width, height);

        ls webpFrameCacheStrategy = new ls(frameLoader, image, buffer, sampleSize);
        try {
            webpFrameCacheStrategy.oOoOO00o();
            return cx.o0OoOo0(
                    webpFrameCacheStrategy.OO0OO0O(), bitmapPool);
        } finally {
            webpFrameCacheStrategy.clear();
        }
    }
}
