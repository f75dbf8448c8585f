package unnamed;

/**
 * A transformation applied to a decoded resource of type {@code T}; part of a cache key.
 */
public interface Transformation<T> {
}
