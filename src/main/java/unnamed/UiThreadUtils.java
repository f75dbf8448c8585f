package unnamed;

import com.blankj.utilcode.util.ThreadUtils;

public class UiThreadUtils {
    /** Runs the task on the main thread after delayMillis (utilcode's ThreadUtils). */
    public static void runDelayed(Runnable task, long delayMillis) {
        ThreadUtils.runOnUiThreadDelayed(task, delayMillis);
    }
}
