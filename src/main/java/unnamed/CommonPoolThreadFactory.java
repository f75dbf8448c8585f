/*
 * Creates threads for the fixed fallback pool, naming them CommonPool-worker-1, -2 and so on from
 * the shared counter and marking them as daemons so they do not keep the JVM alive.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CommonPoolThreadFactory implements ThreadFactory {
    public final AtomicInteger counter;

    public CommonPoolThreadFactory(AtomicInteger counter) {
        this.counter = counter;
    }

    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "CommonPool-worker-" + this.counter.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
