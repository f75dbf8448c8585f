/*
 * Adapts Downsampler to Glide's ResourceDecoder contract for ByteBuffer input, forwarding both the
 * can-decode check and the decode itself with no extra logic.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A wrapper for {@link Downsampler} to allow decoding from {@link ByteBuffer}s.
 */
public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {

    public final Downsampler downsampler;

    public ByteBufferBitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer byteBuffer, int width, int height,
                             @NonNull Options options) throws IOException {
        return downsampler.decode(byteBuffer, width, height, options);
    }

    /**
     * The options are not consulted here; whether the buffer can be decoded is left entirely to
     * the downsampler.
     */
    @Override
    public boolean handles(@NonNull ByteBuffer byteBuffer, @NonNull Options options) {
        return downsampler.handles(byteBuffer);
    }
}
