// Stand-in for a shrunk type of the image library, under the name `i00` the files use: a small working replacement that hands on to Glide where it does the work.
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Proxy;

/**
 * Hears how a load ended (Glide's {@link RequestListener} under its shrunk method names).
 * Return true when the listener has handled the result itself.
 */
public interface i00<R> extends RequestListener<R> {

    /** The load failed. */
    boolean OO0OO0O(@Nullable GlideException e, Object model, v00<R> target, boolean isFirstResource);

    /** The load finished with {@code resource}. */
    boolean oOoOO00o(R resource, Object model, v00<R> target, DataSource dataSource, boolean isFirstResource);

    @Override
    default boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                 @NonNull Target<R> target, boolean isFirstResource) {
        return OO0OO0O(e, model, asV00(target), isFirstResource);
    }

    @Override
    default boolean onResourceReady(@NonNull R resource, @NonNull Object model, Target<R> target,
                                    @NonNull DataSource dataSource, boolean isFirstResource) {
        return oOoOO00o(resource, model, asV00(target), dataSource, isFirstResource);
    }

    /** Glide's target as a {@link v00}: itself when it is one, else a view that forwards every call to it. */
    @SuppressWarnings("unchecked")
    private static <R> v00<R> asV00(Target<R> target) {
        if (target == null || target instanceof v00) {
            return (v00<R>) target;
        }
        return (v00<R>) Proxy.newProxyInstance(v00.class.getClassLoader(), new Class<?>[]{v00.class},
                (proxy, method, args) -> method.invoke(target, args));
    }
}
