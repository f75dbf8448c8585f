package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public final class CommonPool extends ExecutorCoroutineDispatcher {
    public void close() {
        throw new IllegalStateException("Close cannot be invoked on CommonPool");
    }

    @NotNull
    public String toString() {
        return "CommonPool";
    }

    @NotNull
    @Override
    public Executor getExecutor() {
        return getOrCreatePool();
    }

    public final int getParallelism() {
        Integer num = defaultParallelism;
        if (num.intValue() <= 0) {
            num = null;
        }
        return num != null ? num.intValue() : RangesKt.coerceAtLeast(
                Runtime.getRuntime().availableProcessors() - 1, 1);
    }

    public final ExecutorService createFixedPool() {
        return Executors.newFixedThreadPool(getParallelism(),
                new CommonPoolThreadFactory(new AtomicInteger()));
    }

    public final synchronized Executor getOrCreatePool() {
        Executor executor = pool;
        if (executor == null) {
            executor = createDefaultPool();
            pool = executor;
        }
        return executor;
    }

    public final ExecutorService createDefaultPool() {
        ExecutorService createFixedPool;
        if (System.getSecurityManager() != null) {
            return createFixedPool();
        }
        // 通过反射使用ForkJoinPool，不直接引用该类；不可用时退回固定线程池
        Class<?> cls = null;
        try {
            cls = Class.forName("java.util.concurrent.ForkJoinPool");
        } catch (Throwable ignored) {
        }
        if (cls == null) {
            return createFixedPool();
        }
        if (!commonPoolDisabled && defaultParallelism < 0) {
            ExecutorService executorService = null;
            try {
                Method method = cls.getMethod("commonPool");
                Object invoke = method != null ? method.invoke(null) : null;
                if (!(invoke instanceof ExecutorService)) {
                    invoke = null;
                }
                executorService = (ExecutorService) invoke;
            } catch (Throwable ignored) {
            }
            ExecutorService commonPool = executorService;
            if (commonPool != null) {
                if (!INSTANCE.isValidCommonPool(cls, commonPool)) {
                    commonPool = null;
                }
                if (commonPool != null) {
                    return commonPool;
                }
            }
        }
        try {
            Object newInstance = cls.getConstructor(Integer.TYPE).newInstance(
                    INSTANCE.getParallelism());
            if (!(newInstance instanceof ExecutorService)) {
                newInstance = null;
            }
            createFixedPool = (ExecutorService) newInstance;
        } catch (Throwable ignored) {
            createFixedPool = null;
        }
        return createFixedPool != null ? createFixedPool : createFixedPool();
    }

    public final boolean isValidCommonPool(@NotNull Class<?> cls, @NotNull ExecutorService executorService) {
        executorService.submit(NoOpRunnable.INSTANCE);
        try {
            Method method = cls.getMethod("getPoolSize");
            Object invoke = method != null ? method.invoke(executorService) : null;
            if (!(invoke instanceof Integer)) {
                invoke = null;
            }
            Integer num = (Integer) invoke;
            if (num == null) {
                return false;
            }
            return num.intValue() >= 1;
        } catch (Throwable ignored) {
            return false;
        }
    }


    static {
        String str;
        int parallelism;
        try {
            str = System.getProperty("kotlinx.coroutines.default.parallelism");
        } catch (Throwable ignored) {
            str = null;
        }
        if (str != null) {
            Integer intOrNull = StringsKt.toIntOrNull(str);
            if (intOrNull == null || intOrNull.intValue() < 1) {
                throw new IllegalStateException(
                        "Expected positive number in kotlinx.coroutines.default.parallelism, but has " + str);
            }
            parallelism = intOrNull;
        } else {
            parallelism = -1;
        }
        defaultParallelism = parallelism;
    }
    public static final CommonPool INSTANCE = new CommonPool();
    public static final int defaultParallelism;
    public static boolean commonPoolDisabled;

    public static volatile Executor pool;

    @Override
    public void dispatch(@NotNull CoroutineContext coroutineContext, @NotNull Runnable runnable) {

        try {
            Executor executor = pool;
            if (executor == null) {
                executor = getOrCreatePool();
            }
            Runnable task = runnable;
            TimeSource timeSource = TimeSources.getTimeSource();
            if (timeSource != null) {
                Runnable wrapped = timeSource.wrapTask(runnable);
                if (wrapped != null) {
                    task = wrapped;
                }
            }
            executor.execute(task);
        } catch (RejectedExecutionException ignored) {
            TimeSource timeSource = TimeSources.getTimeSource();
            if (timeSource != null) {
                timeSource.unTrackTask();
            }
            DefaultExecutor.INSTANCE.enqueue(runnable);
        }

    }
}
