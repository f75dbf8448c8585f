package unnamed;

/**
 * The array pool under its shrunk name: the same concept as {@link BufferPool}.
 */
public interface qu extends BufferPool {
}
