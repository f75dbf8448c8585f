// Stand-in for a shrunk type of the image library, under the name `us` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

import com.bumptech.glide.load.Option;

/**
 * A named decoding option with a default value (Glide's {@link Option} under its shrunk name).
 */
public final class us<T> {
    final Option<T> option;

    private us(Option<T> option) {
        this.option = option;
    }

    /** An in-memory option with the given key and default value. */
    public static <T> us<T> oOOOoO0O(String key, T defaultValue) {
        return new us<>(Option.memory(key, defaultValue));
    }
}
