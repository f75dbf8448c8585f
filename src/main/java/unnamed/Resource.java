package unnamed;

/**
 * A decoded resource (for example a {@link android.graphics.Bitmap}) that can be pooled and recycled.
 */
public interface Resource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
}
