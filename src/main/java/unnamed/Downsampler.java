/*
 * Adapts Glide's downsampler to this program's Options. The constructor builds it once with a
 * single header parser, and handles and decode pass their buffers straight through to it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * Decodes encoded images into bitmaps sampled down towards the requested size; Glide's downsampler does the work.
 */
public class Downsampler {
    private final com.bumptech.glide.load.resource.bitmap.Downsampler downsampler;

    public Downsampler(DisplayMetrics displayMetrics, BitmapPool bitmapPool, ArrayPool arrayPool) {
        // The one default header parser reads the image type and orientation from the encoded
        // header.
        this.downsampler = new com.bumptech.glide.load.resource.bitmap.Downsampler(
                Collections.singletonList(new DefaultImageHeaderParser()), displayMetrics, bitmapPool, arrayPool);
    }

    public boolean handles(ByteBuffer buffer) {
        return downsampler.handles(buffer);
    }

    public Resource<Bitmap> decode(ByteBuffer buffer, int width, int height, Options options) throws IOException {
        // Only the wrapped option values reach Glide; width and height are the target size Glide
        // samples towards.
        return downsampler.decode(buffer, width, height, options.values);
    }
}
