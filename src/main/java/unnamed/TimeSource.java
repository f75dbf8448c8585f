package unnamed;

/**
 * A hook that can track the tasks a dispatcher runs (for example a test clock).
 */
public interface TimeSource {

    /** Returns the task to run in place of {@code task}. */
    Runnable wrapTask(Runnable task);

    /** Called when a wrapped task was not run after all. */
    void unTrackTask();
}
