package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.qq.e.ads.LiteAbstractAD;
import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.module.dialog.guide.GuideRewardUtils;
import com.renrilin.stepaward.module.main.bean.DoubleRedPackageBean;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean.PositionConfigItem;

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

@RunWith(RobolectricTestRunner.class)
public class MainTabPresenterAdsTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);
    private final ViewGroup content = activity.findViewById(android.R.id.content);
    private final List<String> events = new ArrayList<>();
    private final MainTabPresenter presenter = new MainTabPresenter(activity, new MainCallback() {
        public void refreshOnResume() { events.add("refresh"); }
        public void onRewardAdSkipped() { events.add("skipped"); }
        public void setCountDownVisibility(int visibility) { events.add("visibility " + visibility); }
        public void onAdWillShow() { events.add("will show"); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdFlowFinished() { events.add("finished"); }
        public void showGuideReward() { events.add("guide"); }
        public void showGuideRewardWithoutAd() { events.add("guide without ad"); }
        public void onGuideFinished() { events.add("guide finished"); }
        public void onTabsLoaded(List<MainTabBean> tabs, boolean hasCachedTabs) { }
        public void onCountDownTick(Integer count) { events.add("" + count); }
    });

    {
        activity.setContentView(root);
        // every home ad position (hidden id "") is served by a GDT interstitial: its layer shows over the content
        PositionConfigBean.put("", new PositionConfigItem(PositionConfigItem.SOURCE_GDT, 6, ""));
    }

    @After
    public void tearDown() {
        PositionConfigBean.clear();
        LiteAbstractAD.noFill = false;
    }

    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void homeAdsAndTheTenSecondCountdown() {
        presenter.loadBannerAd(root);
        presenter.loadFloatAd(root);
        presenter.loadSplashAndPopupAds();
        presenter.preloadFeedAd();
        idle(0);
        assertTrue(presenter.bannerAdLoaded && presenter.floatAdLoaded && presenter.splashAdLoaded && presenter.popupAdLoaded);
        assertEquals(2, content.getChildCount()); // the feed ad is shown as soon as it loads

        presenter.onSplashResume(); // the float ad shows; when it has shown it is released and the countdown starts
        idle(0);
        idle(1);
        assertNull(presenter.adContainer.getParent());
        idle(1); // 8: the popup's container is laid over the page and its ad shown
        assertSame(content, presenter.adContainer.getParent());
        idle(8);
        // 3: the splash ad is shown; once shown, splash and popup are released and the banner shown;
        // the end releases them again
        assertEquals(List.of("will show", "dismissed", "10", "9", "8", "7", "6", "5", "4", "3", "visibility 8", "dismissed",
                "visibility 8", "will show", "finished", "2", "1", "dismissed", "visibility 8", "will show"), events);
    }

    @Test
    public void countdownEndsWhenTheHomeAdsWereNeverLoaded() {
        presenter.startTimer();
        idle(11);
        assertEquals(List.of("10", "9", "8", "7", "6", "5", "4", "3", "visibility 8", "2", "1", "dismissed", "visibility 8",
                "finished"), events);
    }

    @Test
    public void redPacketShowsTheSecondBannerOnceLoaded() {
        DoubleRedPackageBean bean = new DoubleRedPackageBean();
        presenter.onRedPacketUpdate(bean); // no second banner yet: the red-packet page (no route here)
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        presenter.loadFeedAd(root);
        idle(0);
        presenter.onRedPacketUpdate(bean);
        idle(0);
        // the second banner shown; once shown, the red-packet page again
        assertEquals(List.of("dismissed", "dismissed", "will show", "dismissed"), events);
        assertEquals(2, content.getChildCount());
        assertNull(new TaskInvoker(presenter).invoke());
    }

    @Test
    public void rewardAdRetriesOnlyAfterSixSeconds() {
        LiteAbstractAD.noFill = true;
        presenter.loadRewardAd();
        idle(0);
        presenter.showRewardAd(); // after a failure: requested again
        presenter.lastRequestTime -= 5500;
        presenter.showRewardAd(); // within 6 s of the last request: skipped
        presenter.lastRequestTime -= 6100;
        presenter.showRewardAd(); // over 6 s: requested again
        assertEquals(List.of("skipped"), events);

        LiteAbstractAD.noFill = false;
        presenter.loadRewardAd();
        idle(0);
        assertEquals(2, content.getChildCount()); // the requested ad is shown as soon as it loads
        presenter.destroyRewardAd();
        assertNull(presenter.rewardAdHandler);
        assertEquals(1, content.getChildCount());

        LocalStorage.putInt("", 5501); // special mode: no reward ad; a toast, then skipped
        presenter.showRewardAd();
        presenter.showRewardAd();
        assertEquals(List.of("skipped", "skipped"), events);
    }

    @Test
    public void guideRewardForANewUserOnAnAllowedDevice() {
        ShadowBuild.setFingerprint("generic/sdk"); // restricted and not on the plan list: no guide
        presenter.checkGuideReward();
        ShadowBuild.reset();
        presenter.checkGuideReward();
        LocalStorage.putInt("", 5501); // special mode: the guide without its reward video
        presenter.checkGuideReward();
        GuideRewardUtils.setFinishGuide(true); // finished: no guide
        presenter.checkGuideReward();
        assertEquals(List.of("guide", "guide without ad"), events);
    }
}
