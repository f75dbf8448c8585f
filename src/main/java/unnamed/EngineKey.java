/*
 * Combines every input of one load into a key for in-memory cache lookups. The constructor passes
 * each object input through Preconditions.checkNotNull and mixes all eight inputs into a hash
 * once. equals compares the same eight inputs, so equal keys share a hash code as long as each
 * input's own equals and hashCode agree.
 */
package unnamed;

import java.util.Map;

/**
 * The in-memory cache key of one load: equal when every input is equal.
 */
public class EngineKey implements Key {
    private final Object model;
    private final Key signature;
    private final int width;
    private final int height;
    private final Map<Class<?>, Transformation<?>> transformations;
    private final Class<?> resourceClass;
    private final Class<?> transcodeClass;
    private final Options options;
    /**
     * Computed once in the constructor, so the transformations map and options must not change
     * after the key is built.
     */
    private final int hashCode;

    public EngineKey(Object model, Key signature, int width, int height,
                     Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass,
                     Class<?> transcodeClass, Options options) {
        this.model = Preconditions.checkNotNull(model);
        this.signature = Preconditions.checkNotNull(signature);
        this.width = width;
        this.height = height;
        this.transformations = Preconditions.checkNotNull(transformations);
        this.resourceClass = Preconditions.checkNotNull(resourceClass);
        this.transcodeClass = Preconditions.checkNotNull(transcodeClass);
        this.options = Preconditions.checkNotNull(options);
        // Standard 31-multiplier mixing: with model hash 1, signature hash 2 and width 100, the
        // running hash goes 1, 33, 1123 before height is added.
        int hash = model.hashCode();
        hash = 31 * hash + signature.hashCode();
        hash = 31 * hash + width;
        hash = 31 * hash + height;
        hash = 31 * hash + transformations.hashCode();
        hash = 31 * hash + resourceClass.hashCode();
        hash = 31 * hash + transcodeClass.hashCode();
        hash = 31 * hash + options.hashCode();
        this.hashCode = hash;
    }

    @Override
    public boolean equals(Object o) {
        // Also rejects null, since instanceof is false for null.
        if (!(o instanceof EngineKey)) {
            return false;
        }
        EngineKey other = (EngineKey) o;
        return model.equals(other.model)
                && signature.equals(other.signature)
                && width == other.width
                && height == other.height
                && transformations.equals(other.transformations)
                && resourceClass.equals(other.resourceClass)
                && transcodeClass.equals(other.transcodeClass)
                && options.equals(other.options);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
