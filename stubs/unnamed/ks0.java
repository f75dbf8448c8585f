// Stand-in for a shrunk type of the image library, under the name `ks0` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

import com.bumptech.glide.GlideBuilder;

/**
 * The image loader's builder under its shrunk name: a {@link ContextInitializer} configures the
 * {@link GlideBuilder} it holds.
 */
public final class ks0 {
    public final GlideBuilder builder = new GlideBuilder();
}
