package unnamed;

import kotlin.jvm.functions.Function0;

public final class TaskInvoker implements Function0 {
    public final MainTabPresenter task;

    public TaskInvoker(MainTabPresenter mainTabPresenter) {
        this.task = mainTabPresenter;
    }

    @Override
    public final Object invoke() {
        this.task.logFeedAdClosed();
        return null;
    }
}
