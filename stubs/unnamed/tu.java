// Stand-in for a shrunk type of the image library, under the name `tu` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * The bitmap pool under its shrunk name: Glide's {@link BitmapPool}
 * (e.g. {@code class Pool extends LruBitmapPool implements tu}).
 */
public interface tu extends BitmapPool {
}
