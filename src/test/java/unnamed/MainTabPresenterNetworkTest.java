/*
 * Drives a MainTabPresenter against a local BackendServer and records what it reports to its
 * screen through a dynamic proxy of MainCallback. JUnit builds a new test instance for each test,
 * so each test gets its own server on a free port, and BackendServer.start points the app at it
 * through the system property. Results arrive asynchronously, so each test polls with Await.until
 * before it asserts. Setting the property to a loopback port where nothing is expected to listen
 * makes the backend unreachable. tearDown stops the server, clears the property and resets the
 * static TabState.tabStatus, so no test sees another test's state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.module.dialog.guide.GuideRewardUtils;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainTabPresenterNetworkTest {
    private final BackendServer server = BackendServer.start(0);
    /**
     * Tests compare this list whole with List.of(...), so an unexpected extra callback also fails
     * a test.
     */
    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BackendServer.PROPERTY);
        TabState.tabStatus = 0;
    }

    /** A presenter whose screen records its calls, onTabsLoaded as "onTabsLoaded TITLES hasCachedTabs". */
    @SuppressWarnings("unchecked")
    private MainTabPresenter presenter() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Any call with exactly two arguments is rendered as tab titles plus the second value, so
        // its first argument must be a List<MainTabBean>. Calls with any other argument count are
        // recorded by method name alone, as in the guide-reward test.
        return new MainTabPresenter(activity, (MainCallback) Proxy.newProxyInstance(MainCallback.class.getClassLoader(),
                new Class<?>[]{MainCallback.class}, (proxy, method, args) -> calls.add(method.getName()
                        + (args != null && args.length == 2 ? " " + titles((List<MainTabBean>) args[0]) + " " + args[1] : ""))));
    }

    private static String titles(List<MainTabBean> tabs) {
        // A null list gives null rather than an empty string, so string concatenation shows it as
        // "null" in a recorded call.
        return tabs == null ? null : tabs.stream().map(MainTabBean::getTitle).collect(Collectors.joining(","));
    }

    @Test
    public void serverTabsAreShownAndCached() throws Exception {
        presenter().reloadTabs(false);
        assertTrue(Await.until(() -> !calls.isEmpty()));
        assertEquals(List.of("onTabsLoaded Welfare,Steps,Compass,Mine false"), calls);
        // The same four tabs must also be stored where SettingsManager.loadName reads them back as
        // JSON; this is the cache that the failure test fills by hand.
        assertEquals("Welfare,Steps,Compass,Mine", titles(JSON.parseArray(new SettingsManager(activity).loadName(), MainTabBean.class)));
    }

    @Test
    public void failingServerShowsTheCachedTabsWhenThereAreSome() throws Exception {
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1");
        presenter().reloadTabs(false);
        // No tabs are cached yet, so the failed reload is expected to report nothing: Await.until
        // returning false means no call came within the bound of 100.
        assertFalse(Await.until(() -> !calls.isEmpty(), 100));

        new SettingsManager(activity).setName("[{index:0,type:1,id:0,title:'Cached'}]");
        // calls is still empty here because the first presenter reported nothing, so the
        // exact-list check below sees only this reload.
        presenter().reloadTabs(true);
        assertTrue(Await.until(() -> !calls.isEmpty()));
        assertEquals(List.of("onTabsLoaded Cached true"), calls);
    }

    @Test
    public void restrictedDeviceGetsTheDefaultTabs() throws Exception {
        // ShadowBuild sets Build.FINGERPRINT for this test; with it, the presenter is expected to
        // report only Steps and Mine instead of the four tabs it got from the server.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AP3A/1:userdebug/dev-keys");
        presenter().reloadTabs(false);
        assertTrue(Await.until(() -> !calls.isEmpty()));
        assertEquals(List.of("onTabsLoaded Steps,Mine false"), calls);
    }

    @Test
    public void tabStatusFromTheServerAndZeroOnFailure() throws Exception {
        MainTabPresenter presenter = presenter();
        presenter.fetchTabStatus();
        assertTrue(Await.until(() -> TabState.tabStatus == 1));
        // The status was 1 just before this, so the wait for 0 below can only pass once the failed
        // request has reset it.
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1");
        presenter.fetchTabStatus();
        assertTrue(Await.until(() -> TabState.tabStatus == 0));
    }

    @Test
    public void popupInfoIsSaved() throws Exception {
        presenter().fetchPopupInfo();
        SharedPreferences settings = activity.getSharedPreferences("settings", 0);
        // flag and count go under the same hidden key (""): the count, put last, is kept
        assertTrue(Await.until(() -> settings.contains("")));
        assertEquals(3, settings.getInt("", -1));
    }

    @Test
    public void guideRewardShownToANewUserWithOrWithoutAnAd() {
        MainTabPresenter presenter = presenter();
        // There is no Await here: each checkGuideReward is expected to call back before it
        // returns. The third call, made after the guide is marked finished, is expected to add
        // nothing, so three calls leave two entries.
        presenter.checkGuideReward();
        LocalStorage.putInt("", 5501); // special mode: no ads
        presenter.checkGuideReward();
        GuideRewardUtils.setFinishGuide(true);
        presenter.checkGuideReward();
        assertEquals(List.of("showGuideReward", "showGuideRewardWithoutAd"), calls);
    }
}
