package unnamed;

import com.bumptech.glide.GlideBuilder;

/**
 * The image loader's builder under its shrunk name: a {@link ContextInitializer} configures the
 * {@link GlideBuilder} it holds.
 */
public final class ks0 {
    public final GlideBuilder builder = new GlideBuilder();
}
