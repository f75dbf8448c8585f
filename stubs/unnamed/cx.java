// Stand-in for a shrunk type of the image library, under the name `cx` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * A bitmap resource that goes back to its bitmap pool when recycled (Glide's {@link BitmapResource}).
 */
public class cx extends BitmapResource implements ku<Bitmap> {

    public cx(Bitmap bitmap, tu bitmapPool) {
        super(bitmap, bitmapPool);
    }

    /** The resource for {@code bitmap}, or null when there is no bitmap. */
    public static cx o0OoOo0(Bitmap bitmap, tu bitmapPool) {
        return bitmap == null ? null : new cx(bitmap, bitmapPool);
    }
}
