// Stand-in for a shrunk type of the image library, under the name `ku` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

/**
 * The decoded resource type under its shrunk name: the same concept as {@link Resource}.
 */
public interface ku<Z> extends Resource<Z> {
}
