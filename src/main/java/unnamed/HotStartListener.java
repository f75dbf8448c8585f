package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Hot-start service registered with the router: page loads and activity start/stop. */
public interface HotStartListener extends IProvider {
    void onPageLoaded(String target, boolean isProceedTrigger);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}
