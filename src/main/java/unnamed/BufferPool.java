package unnamed;

/**
 * A pool of reusable arrays (for example {@code byte[]} buffers).
 */
public interface BufferPool {

    /** Returns an array of the given class at least {@code size} long, from the pool or new. */
    <T> T get(int size, Class<T> arrayClass);

    /** Hands an array back to the pool. */
    <T> void put(T array);
}
