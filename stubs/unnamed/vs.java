// Stand-in for a shrunk type of the image library, under the name `vs` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

/**
 * The options under their shrunk name: the same concept as {@link Options}.
 */
public class vs extends Options {

    /** The value set for the option, or its default when none was set. */
    public <T> T o0OoOo0(us<T> option) {
        return values.get(option.option);
    }
}
