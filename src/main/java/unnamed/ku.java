package unnamed;

/**
 * The decoded resource type under its shrunk name: the same concept as {@link Resource}.
 */
public interface ku<Z> extends Resource<Z> {
}
