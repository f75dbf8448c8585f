/*
 * Unit-tests a set of small helpers under Robolectric. They include an EventBus bridge from user
 * events to token events, a looping audio player, a settings cache, ROM-type checks, the hot-start
 * service, a WeChat login proxy, storage and intent helpers, a coroutine scope factory, value
 * types, an interpolator and theme lookups. Several of them keep static state: the default
 * EventBus, the RomUtils2 cache and AppStateKt's flag. reset() puts that state back after each
 * test so the next one starts clean.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renrilin.stepaward.business.net.bean.account.LoginResultBean;
import com.renrilin.stepaward.module.lauch.HotLoadManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xiang.yun.common.base.beans.wx.WxLoginResult;
import com.xiang.yun.common.base.beans.wx.WxUserLoginResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Tokens tokens = new Tokens();

    /**
     * Subscriber that collects the token of each TokenEvent posted on the default EventBus; post()
     * empties it before each event.
     */
    public static class Tokens {
        final Set<String> got = new HashSet<>();

        @Subscribe
        public void on(TokenEvent e) {
            got.add(e.getToken());
        }
    }

    @After
    public void reset() {
        if (EventBus.getDefault().isRegistered(tokens)) {
            EventBus.getDefault().unregister(tokens);
        }
        RomUtils2.rom_type = null;
        RomUtils2.sRomPropertyValue = null;
        AppStateKt.setFlag(false);
    }

    @Test
    public void loginEventsBecomeTokenEvents() {
        EventBus.getDefault().register(tokens);
        LoginResultBean login = new LoginResultBean();
        login.setToken("tok-1");
        // Type 3 with a LoginResultBean yields that bean's token, and type 4 yields an empty token
        // even with no payload. Type 3 with any other payload, and type 5, yield no token event at
        // all.
        post(new UserEvent(3, login));
        assertEquals(Set.of("tok-1"), tokens.got);
        post(new UserEvent(4, null));
        assertEquals(Set.of(""), tokens.got);
        post(new UserEvent(3, "not a login result"));
        post(new UserEvent(5, login));
        assertEquals(Set.of(), tokens.got);
    }

    private void post(UserEvent event) {
        tokens.got.clear();
        EventBus.getDefault().post(event);
        // Idling the main looper lets any delivery queued on the main thread run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void audioPlayerLoopsAtFourFifthsOfTheMusicVolumeAndReleases() throws Exception {
        // The player and its context are private static fields, read here by reflection.
        Field held = AudioPlayer.class.getDeclaredField("player");
        held.setAccessible(true);
        AudioPlayer.INSTANCE.play(""); // no path: nothing plays
        assertNull(held.get(null));

        Field context = AudioPlayer.class.getDeclaredField("appContext");
        context.setAccessible(true);
        Application player = (Application) context.get(null);
        AudioManager audio = player.getSystemService(AudioManager.class);
        ShadowContextImpl services = Shadow.extract(player.getBaseContext());
        services.setSystemService("", audio); // the audio service's name is hidden (""): given under that name
        // Registers a 1000 ms clip for a.mp3, so the shadow MediaPlayer can prepare and play that
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioPlayer.INSTANCE.play("a.mp3");
        // Idling runs the player callbacks queued on the main looper, after which playback has
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer media = (MediaPlayer) held.get(null);
        assertTrue(media.isPlaying());
        assertTrue(media.isLooping());
        // The music stream is set to four fifths of its maximum with integer division; a maximum
        // of 15 gives 12.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 4 / 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // releasePlayer moves the MediaPlayer to its END state and clears the static field.
        AudioPlayer.INSTANCE.releasePlayer();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        assertNull(held.get(null));
    }

    @Test
    public void settingsManagerStoresAndCachesTheName() {
        SettingsManager settings = new SettingsManager(app);
        settings.setName("");
        assertEquals("", settings.getName());
        settings.setName("tabs-json");
        // setName writes to the "settings" preferences, so a new manager reads the same name back.
        assertEquals("tabs-json", new SettingsManager(app).getName());

        SharedPreferences prefs = app.getSharedPreferences("settings", 0);
        prefs.edit().putString(SettingsManager.nameKey, "changed").commit();
        settings.setName("");
        // Once a name is cached, setName("") leaves it in place, and getName answers the cached
        // value rather than the preference changed underneath it.
        assertEquals("tabs-json", settings.getName());

        settings.saveOptions(true, 5);
        assertEquals(5, prefs.getInt("", 0)); // flag and level keys are both hidden (""): the level is written last
    }

    @Test
    public void romUtilsComparesTheCachedRomType() {
        // Detection runs Runtime.exec with hidden (empty) command text, which throws; only the cached path can run.
        RomUtils2.rom_type = "EMUI";
        // isRomType compares against the cached rom_type, and getRomType answers the cached
        // property value without running detection.
        assertTrue(RomUtils2.isRomType("EMUI"));
        assertFalse(RomUtils2.isRomKey1());
        RomUtils2.rom_type = "";
        assertTrue(RomUtils2.isRomKey1());
        RomUtils2.sRomPropertyValue = "V12";
        assertEquals("V12", RomUtils2.getRomType());
    }

    @Test
    public void hotStartServiceForwardsToHotLoadManager() {
        // ARouter builds the service from its route path. onPageLoaded records the page as
        // HotLoadManager's loaded target and sets its proceed trigger.
        HotStartListener service = (HotStartListener) ARouter.getInstance().build("/hotStart/HotStartService").navigation();
        service.onPageLoaded("/main/tab", true);
        assertEquals("/main/tab", HotLoadManager.getLoadedTarget());
        assertTrue(HotLoadManager.isProceedTrigger());

        // The count is compared with a baseline because earlier activities may still be counted.
        // Starting an activity raises it by one and stopping it lowers it again.
        int started = HotLoadManager.getStartedActivityCount();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(started + 1, HotLoadManager.getStartedActivityCount());
        activity.pause().stop();
        assertEquals(started, HotLoadManager.getStartedActivityCount());
    }

    @Test
    public void wxLoginProxyForwardsLoginAndResponseToItsDelegate() {
        List<Object> got = new ArrayList<>();
        WxLoginCallbackProxy proxy = new WxLoginCallbackProxy();
        WxLoginResult login = new WxLoginResult();
        BaseResp resp = new SendAuth.Resp();
        // This call is dropped, since no delegate is set yet.
        proxy.onLogin(login);
        proxy.setDelegate(new WxLoginCallback() {
            public void onUserLogin(WxUserLoginResult result) {
                got.add(result);
            }

            public void onLogin(WxLoginResult result) {
                got.add(result);
            }

            public void onResp(BaseResp r) {
                got.add(r);
            }
        });
        proxy.onUserLogin(new WxUserLoginResult());
        proxy.onLogin(login);
        proxy.onResp(resp);
        // onUserLogin is not forwarded, while onLogin and onResp reach the delegate in call order.
        assertEquals(List.of(login, resp), got);
    }

    @Test
    public void configStoreIntentExtrasAndAppStateFlag() {
        ConfigStore.INSTANCE.saveKey("k1");
        assertEquals("k1", LocalStorage.getString(""));
        ConfigStore.INSTANCE.saveValue(2.5);
        // saveKey and saveValue both write to LocalStorage; the double is stored as its string, so
        // 2.5 reads back as "2.5".
        assertEquals("2.5", LocalStorage.getString(""));

        Intent intent = new Intent();
        // A missing extra reads as an empty string rather than null.
        assertEquals("", IntentExtras.getStringExtraOrEmpty(intent, ""));
        IntentExtras.putExtra(intent, "welfare");
        assertEquals("welfare", IntentExtras.getStringExtraOrEmpty(intent, ""));
        // hasExtra matches only the key that putExtra used and the value in its exact case.
        assertTrue(IntentExtras.hasExtra(intent, "", "welfare"));
        assertFalse(IntentExtras.hasExtra(intent, "", "Welfare"));
        assertFalse(IntentExtras.hasExtra(intent, "other", "welfare"));

        AppStateKt.setFlag(true);
        assertTrue(AppStateKt.getFlag());
        assertEquals("", AppStateKt.getNowTime()); // its date pattern is hidden ("")
    }

    @Test
    public void createScopeSurvivesAFailedChildAndRunsOnTheDefaultDispatcher() throws Exception {
        CoroutineScope scope = AppStateKt.createScope(RuntimeEnvironment.getApplication());
        CountDownLatch done = new CountDownLatch(2);
        String[] thread = new String[1];
        // The no-op handler takes the first child's exception, so it is not thrown out of the
        // coroutine.
        CoroutineContext quiet = CoroutineExceptionHandlerKt.CoroutineExceptionHandler((c, e) -> Unit.INSTANCE);
        BuildersKt.launch(scope, quiet, CoroutineStart.DEFAULT, (s, c) -> {
            throw new IllegalStateException();
        }).invokeOnCompletion(e -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        BuildersKt.launch(scope, quiet, CoroutineStart.DEFAULT, (s, c) -> {
            thread[0] = Thread.currentThread().getName();
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The first child's failure leaves the scope active, and the second child ran on a
        // Dispatchers.Default worker thread.
        assertTrue(kotlinx.coroutines.CoroutineScopeKt.isActive(scope));
        assertTrue(thread[0], thread[0].startsWith("DefaultDispatcher"));
        // Cancelling the scope keeps it from outliving the test.
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
    }

    @Test
    public void permissionEqualityAndReportDataRules() {
        Permission camera = new Permission("camera", true, false);
        // Equality and hash code cover all three fields; changing any one of them makes the
        // permissions unequal.
        assertEquals(camera, new Permission("camera", true, false));
        assertEquals(camera.hashCode(), new Permission("camera", true, false).hashCode());
        assertNotEquals(camera, new Permission("camera", false, false));
        assertNotEquals(camera, new Permission("camera", true, true));
        assertNotEquals(camera, new Permission("storage", true, false));

        ReportData.Builder builder = ReportData.builder().setMode(1).setLevel(2).setCount(3).setLabel("l")
                .setSource("s").setText("t").setWeight(0.5).setEnabled(true).setValues(Map.of("a", 1.0));
        ReportData data = builder.build();
        // Each builder setter reaches the matching getter of the built data.
        assertEquals(List.of(1, 2, 3, "l", "s", "t", 0.5, true, Map.of("a", 1.0)), List.of(data.getMode(), data.getLevel(),
                data.getCount(), data.getLabel(), data.getSource(), data.getText(), data.getWeight(), data.isEnabled(), data.getValues()));
        assertTrue(data.isUsable());
        // The builder is reused, so each call changes its state for the builds after it. The last
        // check restores the map before setting mode 2, so only the mode differs. In the cases
        // checked, an empty or null map or mode 2 makes data unusable.
        assertFalse(builder.setValues(Map.of()).build().isUsable());
        assertFalse(builder.setValues(null).build().isUsable());
        assertFalse(builder.setValues(Map.of("a", 1.0)).setMode(2).build().isUsable());
        assertEquals("", ReportData.modeLabel(1)); // labels are hidden ("")
        assertEquals("", ReportData.modeLabel(7));
    }

    @Test
    public void fluidInterpolatorRisesFromZeroToOne() {
        FluidInterpolator curve = new FluidInterpolator();
        // The curve maps 0 to 0 and 1 to 1, and at each tenth in between it rises strictly while
        // staying below 1.
        assertEquals(0f, curve.getInterpolation(0f), 1e-6f);
        assertEquals(1f, curve.getInterpolation(1f), 1e-6f);
        float previous = 0f;
        for (float t = 0.1f; t < 1f; t += 0.1f) {
            float value = curve.getInterpolation(t);
            assertTrue(value > previous && value < 1f);
            previous = value;
        }
    }

    @Test
    public void themeAttrsResolveFromTheTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected values are read from the same activity theme the helper uses.
        int accent = activity.obtainStyledAttributes(new int[] {android.R.attr.colorAccent}).getColor(0, 0);
        assertNotEquals(0, accent);
        assertEquals(accent, ThemeAttrs.resolveThemeInt(activity, android.R.attr.colorAccent));
        assertEquals(0.26f, ThemeAttrs.resolveThemeFloat(activity, android.R.attr.disabledAlpha), 1e-6f);
        float density = activity.getResources().getDisplayMetrics().density;
        // resolveThemeDimenPixels answers the dimension in pixels, rounded; the expected 64 times
        // the density gives 64 at density 1.
        assertEquals(Math.round(64 * density), ThemeAttrs.resolveThemeDimenPixels(activity, android.R.attr.listPreferredItemHeight));
        assertNotNull(ThemeAttrs.getThemeDrawable(activity, android.R.attr.selectableItemBackground));
    }
}
