// Stand-in for a shrunk type of the image library, under the name `v00` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

import com.bumptech.glide.request.target.Target;

/**
 * The target of a load under its shrunk name: Glide's {@link Target}.
 */
public interface v00<R> extends Target<R> {
}
