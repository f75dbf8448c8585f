/*
 * Provides a Kotlin coroutine dispatcher that runs tasks on a lazily built shared executor.
 * dispatch reads the volatile pool field and, on first use, creates the pool through the
 * synchronized getOrCreatePool. createDefaultPool prefers the JVM's ForkJoinPool common pool,
 * found by reflection and checked by isValidCommonPool; failing that it builds a new ForkJoinPool
 * sized by getParallelism, and failing that a fixed pool of daemon threads. The static initializer
 * fixes defaultParallelism from a system property before INSTANCE is built. A rejected task is
 * handed to DefaultExecutor instead of failing.
 */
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
    /**
     * The dispatcher is a shared process-wide instance, so closing it is refused.
     */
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
        // A non-positive value (-1 when the property is unset) means nothing was configured. The
        // count then becomes processors minus one with a minimum of 1: for example, 8 cores give 7
        // and 1 core gives 1.
        Integer configuredParallelism = defaultParallelism;
        if (configuredParallelism.intValue() <= 0) {
            configuredParallelism = null;
        }
        return configuredParallelism != null ? configuredParallelism.intValue() : RangesKt.coerceAtLeast(
                Runtime.getRuntime().availableProcessors() - 1, 1);
    }

    public final ExecutorService createFixedPool() {
        return Executors.newFixedThreadPool(getParallelism(),
                new CommonPoolThreadFactory(new AtomicInteger()));
    }

    /**
     * Synchronized so that concurrent first dispatches build only one pool; the result is
     * published through the volatile field, which dispatch reads without locking.
     */
    public final synchronized Executor getOrCreatePool() {
        Executor executor = pool;
        if (executor == null) {
            executor = createDefaultPool();
            pool = executor;
        }
        return executor;
    }

    public final ExecutorService createDefaultPool() {
        ExecutorService forkJoinPool;
        // With a security manager installed, reflection is skipped and a fixed pool is used.
        if (System.getSecurityManager() != null) {
            return createFixedPool();
        }
        // 通过反射使用ForkJoinPool，不直接引用该类；不可用时退回固定线程池
        Class<?> forkJoinPoolClass = null;
        try {
            forkJoinPoolClass = Class.forName("java.util.concurrent.ForkJoinPool");
        } catch (Throwable ignored) {
        }
        if (forkJoinPoolClass == null) {
            return createFixedPool();
        }
        // The shared common pool is reused only when it is not disabled and no parallelism was
        // configured. An explicit parallelism, such as 4, always gets a dedicated ForkJoinPool of
        // that size.
        if (!commonPoolDisabled && defaultParallelism < 0) {
            ExecutorService executorService = null;
            try {
                Method method = forkJoinPoolClass.getMethod("commonPool");
                Object invoke = method != null ? method.invoke(null) : null;
                if (!(invoke instanceof ExecutorService)) {
                    invoke = null;
                }
                executorService = (ExecutorService) invoke;
            } catch (Throwable ignored) {
            }
            ExecutorService commonPool = executorService;
            if (commonPool != null) {
                // A common pool that fails the check falls through to building a dedicated
                // ForkJoinPool.
                if (!INSTANCE.isValidCommonPool(forkJoinPoolClass, commonPool)) {
                    commonPool = null;
                }
                if (commonPool != null) {
                    return commonPool;
                }
            }
        }
        try {
            // Calls the ForkJoinPool(int) constructor reflectively; any exception, or a result
            // that is not an ExecutorService, ends in the fixed pool.
            Object newInstance = forkJoinPoolClass.getConstructor(Integer.TYPE).newInstance(
                    INSTANCE.getParallelism());
            if (!(newInstance instanceof ExecutorService)) {
                newInstance = null;
            }
            forkJoinPool = (ExecutorService) newInstance;
        } catch (Throwable ignored) {
            forkJoinPool = null;
        }
        return forkJoinPool != null ? forkJoinPool : createFixedPool();
    }

    public final boolean isValidCommonPool(@NotNull Class<?> forkJoinPoolClass, @NotNull ExecutorService executorService) {
        // The no-op task gives the pool work before its size is read. A size below 1, a
        // non-Integer result or any reflective failure marks the pool as invalid.
        executorService.submit(NoOpRunnable.INSTANCE);
        try {
            Method method = forkJoinPoolClass.getMethod("getPoolSize");
            Object invoke = method != null ? method.invoke(executorService) : null;
            if (!(invoke instanceof Integer)) {
                invoke = null;
            }
            Integer poolSize = (Integer) invoke;
            if (poolSize == null) {
                return false;
            }
            return poolSize.intValue() >= 1;
        } catch (Throwable ignored) {
            return false;
        }
    }


    static {
        String parallelismProperty;
        int parallelism;
        try {
            // Reading system properties can throw in restricted environments; that case is treated
            // as unset.
            parallelismProperty = System.getProperty("kotlinx.coroutines.default.parallelism");
        } catch (Throwable ignored) {
            parallelismProperty = null;
        }
        if (parallelismProperty != null) {
            Integer intOrNull = StringsKt.toIntOrNull(parallelismProperty);
            // A non-numeric value or one below 1 fails class initialization: for example, "0" or
            // "abc" throws, while "4" gives a parallelism of 4.
            if (intOrNull == null || intOrNull.intValue() < 1) {
                throw new IllegalStateException(
                        "Expected positive number in kotlinx.coroutines.default.parallelism, but has " + parallelismProperty);
            }
            parallelism = intOrNull;
        } else {
            // -1 marks the value as unset; getParallelism tests for it with <= 0 and
            // createDefaultPool with < 0.
            parallelism = -1;
        }
        defaultParallelism = parallelism;
    }
    public static final CommonPool INSTANCE = new CommonPool();
    public static final int defaultParallelism;
    public static boolean commonPoolDisabled;

    /**
     * Volatile so that the unsynchronized read in dispatch sees a pool published by
     * getOrCreatePool.
     */
    public static volatile Executor pool;

    @Override
    public void dispatch(@NotNull CoroutineContext coroutineContext, @NotNull Runnable runnable) {

        try {
            Executor executor = pool;
            if (executor == null) {
                executor = getOrCreatePool();
            }
            // When a time source is present it may wrap the task for tracking; in that case the
            // wrapped task is the one executed.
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
            // On rejection the tracking is undone and the original, unwrapped runnable is queued
            // on DefaultExecutor instead of being dropped.
            TimeSource timeSource = TimeSources.getTimeSource();
            if (timeSource != null) {
                timeSource.unTrackTask();
            }
            DefaultExecutor.INSTANCE.enqueue(runnable);
        }

    }
}
