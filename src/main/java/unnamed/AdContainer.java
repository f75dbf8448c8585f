package unnamed;

import android.view.ViewGroup;

/**
 * The view group an ad is shown in.
 */
public class AdContainer {
    private ViewGroup group;

    public void setGroup(ViewGroup group) {
        this.group = group;
    }

    public ViewGroup getContainer() {
        return group;
    }
}
