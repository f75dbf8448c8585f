package unnamed;

import com.blankj.utilcode.util.ThreadUtils;

/** Runs tasks on the main thread or in the background (utilcode's ThreadUtils). */
public class TaskRunner {
    public static void runOnMain(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }

    public static void runInBackground(Runnable task) {
        ThreadUtils.getIoPool().execute(task);
    }
}
