/*
 * Maps each of three SDK service interfaces to a constructor and caches the first instance made,
 * so later get calls for the same interface return that cached object.
 */
package unnamed;

import com.xiang.yun.common.base.services.AliSdkService;
import com.xiang.yun.common.base.services.IAliSdkService;
import com.xiang.yun.common.base.services.IModuleSceneAdService;
import com.xiang.yun.common.base.services.IWeChatService;
import com.xiang.yun.common.base.services.ModuleSceneAdService;
import com.xiang.yun.common.base.services.WeChatService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** Hands out the SDK services: one instance per interface, created on first use. */
public class ServiceLocator {

    /**
     * Map.of is immutable, so a new service needs a new entry here.
     */
    private static final Map<Class<?>, Supplier<?>> FACTORIES = Map.of(
            IAliSdkService.class, AliSdkService::new,
            IWeChatService.class, WeChatService::new,
            IModuleSceneAdService.class, ModuleSceneAdService::new);

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T get(Class<T> type) {
        // computeIfAbsent runs the factory at most once per type even when threads race. The
        // exception below stores no entry, so an unknown type fails on every call.
        Object service = SERVICES.computeIfAbsent(type, key -> {
            Supplier<?> factory = FACTORIES.get(key);
            if (factory == null) {
                throw new IllegalArgumentException("no service for " + key.getName());
            }
            return factory.get();
        });
        return type.cast(service);
    }
}
