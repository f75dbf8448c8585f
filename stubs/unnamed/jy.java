// Stand-in for a shrunk type of the image library, under the name `jy` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

import android.graphics.Bitmap;

/**
 * Supplies the bitmaps and scratch buffers WebP frames are drawn with, from the pools.
 */
public class jy {
    private static final int TEMP_STORAGE_SIZE = 16 * 1024;
    private final tu bitmapPool;
    private final qu arrayPool;

    public jy(tu bitmapPool, qu arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    /** A bitmap of the size, with undefined pixels. */
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return bitmapPool.getDirty(width, height, config);
    }

    public void release(Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }

    /** A scratch buffer for the platform decoder. */
    public byte[] obtainTempStorage() {
        return arrayPool.get(TEMP_STORAGE_SIZE, byte[].class);
    }

    public void release(byte[] buffer) {
        arrayPool.put(buffer);
    }
}
