package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the backend's answers, which arrive on the paused main looper. */
public final class Await {
    /** Runs the main looper until done, at most about 5 s; answers whether it is done. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        return until(done, 500);
    }

    public static boolean until(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
