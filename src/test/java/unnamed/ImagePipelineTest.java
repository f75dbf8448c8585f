/*
 * Tests pieces of the image pipeline. The animated-WebP decoder claims only animated WebP data
 * unless an option turns it off, and the ByteBuffer decoder works through the Downsampler. The
 * registry picks a data rewinder by class, and the output stream buffers writes in an array
 * borrowed from a pool. Engine keys compare by value, and the disk cache keeps nothing. The
 * embedded WebP bytes and a PNG made with ImageIO serve as inputs. A small BufferPool records
 * which arrays come back to it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImagePipelineTest {
    // An animated WebP: a 40 x 30 canvas with one lossless frame.
    private static final byte[] WEBP = Base64.getDecoder().decode("UklGRlQAAABXRUJQVlA4WAoAAAACAAAAJwAAHQAAQU5JTQYAAAAAAAAAAABB"
            + "Tk1GKAAAAAAAAAAAACcAAB0AAGQAAABWUDhMDwAAAC8nQAcABxD9j/4HIqL/AQA=");

    /**
     * Pool that allocates a fresh array on each get and records each array handed back through
     * put, so a test can check what the stream returned.
     */
    static class Arrays implements BufferPool {
        final List<Object> returned = new ArrayList<>();

        public <T> T get(int size, Class<T> arrayClass) {
            return arrayClass.cast(new byte[size]);
        }

        public <T> void put(T array) {
            returned.add(array);
        }
    }

    @Test
    public void animatedWebpDecoderHandlesAnimatedWebpUnlessDisabled() throws IOException {
        // The bitmap pool is capped at 1 << 20, that is 1048576 bytes.
        AnimatedWebpDecoder decoder = new AnimatedWebpDecoder(new LruArrayPool(), new LruBitmapPool(1 << 20));
        Options options = new Options();
        assertTrue(decoder.handlesBuffer(ByteBuffer.wrap(WEBP), options));
        assertTrue(decoder.handlesStream(new ByteArrayInputStream(WEBP), options));
        byte[] still = WEBP.clone();
        still[20] = 0; // VP8X without the animation flag
        assertFalse(decoder.handlesBuffer(ByteBuffer.wrap(still), options));
        // A PNG is not claimed either.
        assertFalse(decoder.handlesStream(new ByteArrayInputStream(png()), options));

        Bitmap full = decoder.decodeStream(new ByteArrayInputStream(WEBP), 0, 0, options).get();
        assertEquals(List.of(40, 30), List.of(full.getWidth(), full.getHeight()));
        // In these cases a 0 x 0 request decodes at the canvas size, 40 x 30, and a 20 x 15
        // request scales it to half.
        Bitmap half = decoder.decodeBuffer(ByteBuffer.wrap(WEBP), 20, 15, options).get();
        assertEquals(List.of(20, 15), List.of(half.getWidth(), half.getHeight()));

        // With DISABLE_BITMAP set, the decoder declines the same animated data it claimed above.
        options.set(AnimatedWebpDecoder.DISABLE_BITMAP, true);
        assertFalse(decoder.handlesBuffer(ByteBuffer.wrap(WEBP), options));
        assertFalse(decoder.handlesStream(new ByteArrayInputStream(WEBP), options));
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void byteBufferBitmapDecoderDecodesThroughTheDownsampler() throws IOException {
        ByteBufferBitmapDecoder decoder = new ByteBufferBitmapDecoder(new Downsampler(
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics(), new LruBitmapPool(1 << 20), new LruArrayPool()));
        ByteBuffer png = ByteBuffer.wrap(png());
        assertTrue(decoder.handles(png, new Options()));
        // Asking for 8 x 6 returns the PNG at its own size.
        Bitmap bitmap = decoder.decode(png, 8, 6, new Options()).get();
        assertEquals(List.of(8, 6), List.of(bitmap.getWidth(), bitmap.getHeight()));
    }

    private static DataRewinder.Factory<Object> factory(Class<?> dataClass) {
        // The rewinder built here hands back the factory's data class from rewindAndGet, so a test
        // can see which factory the registry chose.
        return new DataRewinder.Factory<Object>() {
            public DataRewinder<Object> build(Object data) {
                return new DataRewinderRegistry.DefaultRewinder(dataClass);
            }

            @SuppressWarnings("unchecked")
            public Class<Object> getDataClass() {
                return (Class<Object>) dataClass;
            }
        };
    }

    @Test
    public void dataRewinderRegistryPrefersExactThenAssignableThenDefault() throws IOException {
        DataRewinderRegistry registry = new DataRewinderRegistry();
        registry.register(factory(Number.class));
        // An Integer first matches the Number factory by assignability. Once an Integer factory
        // exists, the exact class wins, while a Long still falls back to Number. A String matches
        // no factory and gets the default rewinder, which returns the data itself.
        assertEquals(Number.class, registry.build(5).rewindAndGet());
        registry.register(factory(Integer.class));
        assertEquals(Integer.class, registry.build(5).rewindAndGet());
        assertEquals(Number.class, registry.build(5L).rewindAndGet());
        assertEquals("text", registry.build("text").rewindAndGet());
    }

    @Test
    public void pooledBufferOutputStreamBuffersSmallWritesAndReturnsItsBuffer() throws IOException {
        Arrays pool = new Arrays();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream borrows a 4-byte buffer from the pool.
        PooledBufferOutputStream stream = new PooledBufferOutputStream(out, pool, 4);
        byte[] buffer = stream.buffer;
        stream.write(new byte[] {1, 2});
        stream.write(3);
        // Three bytes fit in the buffer, so nothing has reached the underlying stream yet.
        assertEquals(0, out.size());
        stream.write(new byte[] {4, 5, 6});
        // Three more bytes overflow the buffer. The full buffer, 1 to 4, is written out, and 5 and
        // 6 wait in it.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, out.toByteArray());
        stream.flush();
        assertEquals(6, out.size());
        stream.write(new byte[] {7, 8, 9, 10, 11});
        // The earlier flush emptied the buffer, and this five-byte write, longer than the buffer,
        // goes straight through, taking the output from 6 to 11 bytes.
        assertEquals(11, out.size());
        stream.write(12);
        // close writes the pending byte and returns the buffer to the pool exactly once.
        stream.close();
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, out.toByteArray());
        assertEquals(List.of(buffer), pool.returned);
    }

    @Test
    public void engineKeysAreEqualForEqualInputsAndNoOpDiskCacheKeepsNothing() {
        EngineKeyFactory keys = new EngineKeyFactory();
        Options options = new Options().set(AnimatedWebpDecoder.DISABLE_BITMAP, true);
        EngineKey key = keys.buildKey("url", new Options(), 10, 20, Map.of(), Bitmap.class, Bitmap.class, options);
        EngineKey same = keys.buildKey("url", new Options(), 10, 20, Map.of(), Bitmap.class, Bitmap.class,
                new Options().set(AnimatedWebpDecoder.DISABLE_BITMAP, true));
        // Keys from equal inputs are equal and hash alike, with two separate Options compared by
        // their values; a different height or different options make keys differ.
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, keys.buildKey("url", new Options(), 10, 21, Map.of(), Bitmap.class, Bitmap.class, options));
        assertNotEquals(key, keys.buildKey("url", new Options(), 10, 20, Map.of(), Bitmap.class, Bitmap.class, new Options()));

        NoOpDiskCache cache = new NoOpDiskCache();
        cache.put(key, new DiskCache.Writer() {});
        // The no-op cache drops whatever is written, so get answers null.
        assertNull(cache.get(key));
    }
}
