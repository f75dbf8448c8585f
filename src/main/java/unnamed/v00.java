package unnamed;

import com.bumptech.glide.request.target.Target;

/**
 * The target of a load under its shrunk name: Glide's {@link Target}.
 */
public interface v00<R> extends Target<R> {
}
