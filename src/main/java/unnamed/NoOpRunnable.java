/*
 * Provides a shared do-nothing task, which CommonPool submits when it probes the common pool.
 */
package unnamed;

public final class NoOpRunnable implements Runnable {
    public final void run() {
    }

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    public NoOpRunnable() {
    }
}
