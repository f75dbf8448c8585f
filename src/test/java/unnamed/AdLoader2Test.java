/*
 * Robolectric tests of AdLoader2. They check that loadAdFull passes each ad event to its own
 * lambda, and that loadAd and loadAdFull answer null for positions the plan refuses. They also
 * check that preloadPushAd starts a request. The handler is driven by its own methods and by
 * idling the main looper; tearDown clears the position config and the no-fill switch.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean.PositionConfigItem;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class AdLoader2Test {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        PositionConfigBean.clear();
        LiteAbstractAD.noFill = false;
    }

    /**
     * Builds a lambda that records one event name; loadAdFull takes one such lambda for each kind
     * of callback.
     */
    private Function0<Unit> on(String event) {
        return () -> {
            events.add(event);
            return Unit.INSTANCE;
        };
    }

    @Test
    public void loadAdFullForwardsEachAdEventToItsLambda() {
        PositionConfigBean.put("", new PositionConfigItem(PositionConfigItem.SOURCE_GDT, 3, "")); // splash
        FrameLayout group = new FrameLayout(activity);
        activity.setContentView(group);
        // The lambdas are given in this order: loaded, closed, failed, reward, clicked, skipped,
        // dismiss, showed, download.
        XYAdHandler handler = AdLoader2.loadAdFull(activity, "", group, on("loaded"), on("closed"), error -> {
            events.add("failed " + error);
            return Unit.INSTANCE;
        }, on("reward"), on("clicked"), on("skipped"), on("dismiss"), on("showed"), on("download"));
        // Calling ooO0OO0o and idling loads the splash; calling o0000O and idling then shows it in
        // the group.
        handler.ooO0OO0o();
        shadowOf(getMainLooper()).idle();
        handler.o0000O(activity);
        shadowOf(getMainLooper()).idle();
        // Clicking the splash's view must bring the clicked event.
        group.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the splash runs to its end
        // Five events in this order; skipped, dismiss and download never fire in this run.
        assertEquals(List.of("loaded", "showed", "clicked", "reward", "closed"), events);

        LiteAbstractAD.noFill = true;
        // Loading again with no fill adds a sixth event, at index 5, holding the failure message.
        handler.ooO0OO0o();
        shadowOf(getMainLooper()).idle();
        assertEquals("failed 5004no ad fill", events.get(5));
    }

    @Test
    public void loadAdAnswersNullWhenThePlanRefusesThePosition() {
        ShadowBuild.setFingerprint("generic/sdk"); // restricted device "7" on the plan list, remote ids "5" and "7"
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "7");
        LocalStorage.putString("", "57");
        // With the device setup above, position x gives null from both entry points, while
        // position 5 still gets a handler.
        assertNull(AdLoader2.loadAd(activity, "x"));
        assertNull(AdLoader2.loadAdFull(activity, "x"));
        assertNotNull(AdLoader2.loadAd(activity, "5"));
    }

    @Test
    public void preloadPushAdLoadsThePushCache() {
        // One GDT native entry, so that a push ad can be requested.
        PositionConfigBean.put("", new PositionConfigItem(PositionConfigItem.SOURCE_GDT, 10, ""));
        shadowOf(getMainLooper()).idle();
        // Returns before the request is answered, so the main looper still has work pending.
        AdLoader2.INSTANCE.preloadPushAd("");
        assertFalse(shadowOf(getMainLooper()).isIdle()); // the network's request is on its way
    }
}
