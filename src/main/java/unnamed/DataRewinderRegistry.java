/*
 * Maps data classes to DataRewinder factories. register stores one factory under the class that
 * factory reports through getDataClass. build looks up a factory for a value by its exact class
 * first, then by any registered class it can be assigned to, and otherwise falls back to
 * DEFAULT_FACTORY. Both methods are synchronized on the registry, so a registration and a lookup
 * never interleave.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *  {@link DataRewinder}的注册表,用于查找适合特定对象类型的回转器
 */
public class DataRewinderRegistry {
    /**
     * The fallback rewinder hands back the same object. Its getDataClass throws, so this factory
     * must never be passed to register.
     */
    public static final DataRewinder.Factory<?> DEFAULT_FACTORY = new DataRewinder.Factory<Object>() {
        @NonNull
        @Override
        public DataRewinder<Object> build(@NonNull Object data) {
            return new DefaultRewinder(data);
        }

        @NonNull
        @Override
        public Class<Object> getDataClass() {
            throw new UnsupportedOperationException("Not implemented");
        }
    };
    public final Map<Class<?>, DataRewinder.Factory<?>> factories = new HashMap<>();

    /**
     * 注册一个新的{@link DataRewinder.Factory}
     * 同一数据类型的已有工厂会被替换
     */
    public synchronized void register(@NonNull DataRewinder.Factory<?> factory) {
        factories.put(factory.getDataClass(), factory);
    }

    /**
     * 查询适当的{@link DataRewinder}实现
     *@param data 数据
     * @return 一个{@link DataRewinder}
     * 以处理给定类型的数据。不会返回null
     */
    @NonNull
    public synchronized <T> DataRewinder<T> build(@NonNull T data) {
        DataRewinder.Factory<?> result = factories.get(Preconditions.checkNotNull(data).getClass());
        if (result == null) {
            // HashMap iteration order is unspecified, so when several registered supertypes match,
            // which one wins is not fixed.
            for (DataRewinder.Factory<?> factory : factories.values()) {
                if (factory.getDataClass().isAssignableFrom(data.getClass())) {
                    result = factory;
                    break;
                }
            }
        }

        if (result == null) {
            result = DEFAULT_FACTORY;
        }

        @SuppressWarnings("unchecked")
        DataRewinder.Factory<T> typedResult = (DataRewinder.Factory<T>) result;
        return typedResult.build(data);
    }

    /**
     * Rewinding does nothing: the object comes back exactly as given, and cleanup releases
     * nothing.
     */
    public static final class DefaultRewinder implements DataRewinder<Object> {
        public final Object data;

        public DefaultRewinder(@NonNull Object data) {
            this.data = data;
        }

        @NonNull
        @Override
        public Object rewindAndGet() {
            return data;
        }

        @Override
        public void cleanup() {
          // Do nothing.
        }
    }

}
