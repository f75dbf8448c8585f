package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Containers of popup ads: a full-screen layer laid over the top activity while its ad shows.
 */
public class AdContainerManager {
    public static final AdContainerManager INSTANCE = new AdContainerManager();

    private AdContainerManager() {
    }

    /** A new, hidden container; {@link #showContainer} lays it over the top activity. */
    public ViewGroup obtainContainer() {
        Activity top = ActivityUtils.getTopActivity();
        FrameLayout container = new FrameLayout(top != null ? top : Utils.getApp());
        container.setVisibility(View.GONE);
        return container;
    }

    public void showContainer(ViewGroup container) {
        if (container == null) {
            return;
        }
        if (container.getParent() == null) {
            Activity top = ActivityUtils.getTopActivity();
            if (top != null) {
                ViewGroup content = top.findViewById(android.R.id.content);
                content.addView(container, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        container.setVisibility(View.VISIBLE);
        container.bringToFront();
    }

    public void hideContainer(ViewGroup container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
