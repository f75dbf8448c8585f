/*
 * Wraps a MainTabPresenter as a Kotlin Function0, so calling invoke runs its logFeedAdClosed
 * method and returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class TaskInvoker implements Function0 {
    public final MainTabPresenter presenter;

    public TaskInvoker(MainTabPresenter mainTabPresenter) {
        this.presenter = mainTabPresenter;
    }

    @Override
    public final Object invoke() {
        this.presenter.logFeedAdClosed();
        return null;
    }
}
