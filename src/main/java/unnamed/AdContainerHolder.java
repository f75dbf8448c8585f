package unnamed;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The container of the ad being shown now; the ad core sets it before it shows an ad.
 */
public final class AdContainerHolder {
    private static WeakReference<ViewGroup> container = new WeakReference<>(null);

    private AdContainerHolder() {
    }

    public static ViewGroup getContainer() {
        return container.get();
    }

    public static void setContainer(ViewGroup group) {
        container = new WeakReference<>(group);
    }
}
