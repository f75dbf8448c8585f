/*
 * Decodes animated WebP data from a stream or a buffer into a single Bitmap resource, using
 * Glide's WebP integration. Callers first ask handlesStream or handlesBuffer. Both return false
 * when the DISABLE_BITMAP option is set, and otherwise check the header for an animated WebP type.
 * decodeStream reads the whole stream into bytes and hands them to decodeBuffer, which builds a
 * WebpImage, picks a sample size and renders one frame after a single advance. The two pools given
 * to the constructor back both the frame provider and the returned resource.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.integration.webp.WebpImage;
import com.bumptech.glide.integration.webp.decoder.Utils;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class AnimatedWebpDecoder {
    /**
     * Memory-only option with a default of false; setting it true makes both handles methods
     * report false, so this decoder declines every input.
     */
    public static final Option<Boolean> DISABLE_BITMAP =
            Option.memory(
                    "com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder.DisableBitmap", Boolean.FALSE);
    public final ArrayPool arrayPool;
    public final BitmapPool bitmapPool;
    /**
     * Supplies bitmaps and byte arrays from the two pools to WebpDecoder while it renders frames.
     */
    public final GifBitmapProvider bitmapProvider;

    public AnimatedWebpDecoder(ArrayPool arrayPool, BitmapPool bitmapPool) {
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
        this.bitmapProvider = new GifBitmapProvider(bitmapPool, arrayPool);
    }

    public Resource<Bitmap> decodeStream(InputStream stream, int width, int height, Options options)
            throws IOException {
        byte[] data = Utils.inputStreamToBytes(stream);
        // Returns null instead of throwing when the stream could not be read into bytes.
        if (data == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        return decodeBuffer(buffer, width, height, options);
    }

    public boolean handlesStream(InputStream stream, @NonNull Options options) throws IOException {
        if (options.get(DISABLE_BITMAP)) {
            return false;
        }
        return WebpHeaderParser.isAnimatedWebpType(WebpHeaderParser.getType(stream, arrayPool));
    }

    public boolean handlesBuffer(ByteBuffer buffer, @NonNull Options options) throws IOException {
        if (options.get(DISABLE_BITMAP)) {
            return false;
        }
        return WebpHeaderParser.isAnimatedWebpType(WebpHeaderParser.getType(buffer));
    }

    public Resource<Bitmap> decodeBuffer(ByteBuffer buffer, int width, int height, Options options)
            throws IOException {
        // Copies only the bytes from position to limit; after the get the buffer's position sits
        // at its limit, so the buffer later handed to WebpDecoder has already been read.
        final byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes, 0, bytes.length);

        WebpImage image = WebpImage.create(bytes);

        // The sample size comes from the image's own dimensions compared with the requested width
        // and height, so a large image requested at a small size is decoded reduced.
        int sampleSize = Utils.getSampleSize(image.getWidth(), image.getHeight(), width, height);

        WebpDecoder webpDecoder = new WebpDecoder(bitmapProvider, image, buffer, sampleSize);
        try {
            // One advance is needed before getNextFrame can render a frame; clear runs in finally,
            // so decoder state is released even when rendering throws, while the returned bitmap
            // is wrapped with the bitmap pool.
            webpDecoder.advance();
            return BitmapResource.obtain(
                    webpDecoder.getNextFrame(), bitmapPool);
        } finally {
            webpDecoder.clear();
        }
    }
}
