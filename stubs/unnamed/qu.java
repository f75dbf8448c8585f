// Stand-in for a shrunk type of the image library, under the name `qu` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

/**
 * The array pool under its shrunk name: the same concept as {@link BufferPool}.
 */
public interface qu extends BufferPool {
}
