package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background daemon thread; the fallback when a pool rejects a task.
 */
public final class DefaultExecutor {
    public static final DefaultExecutor INSTANCE = new DefaultExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "DefaultExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private DefaultExecutor() {
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
