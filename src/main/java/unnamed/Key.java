package unnamed;

/**
 * A cache key: implementations give equal keys for equal inputs ({@code equals}/{@code hashCode}).
 */
public interface Key {
}
