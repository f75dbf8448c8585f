/*
 * Robolectric tests call each JsBridge method by name through the fragment's DWebView and assert
 * on the answer, the activities started, LocalStorage and shadowed system state. setUp starts a
 * local BackendServer, builds MainActivity, attaches the fragment and drains the activities the
 * screen launched on its own, so later next() calls see only what the bridge starts. send
 * dispatches a call and idles the main looper, returning a one-slot array that later answers can
 * still fill; call reads that slot at once. tearDown stops the server and resets the static share
 * profile and the server-address property.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.blankj.utilcode.util.PathUtils;
import com.blizzard.tool.utils.permission.PermissionGuideActivity;
import com.renrilin.stepaward.business.web.OnlineCustomerServiceWebViewActivity;
import com.renrilin.stepaward.business.web.SceneSdkWebFragment;
import com.renrilin.stepaward.module.main.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.xiang.yun.common.base.services.ModuleSceneAdService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import backend.BackendServer;
import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/** JsBridge as the web tab's page calls it: through the page bridge of SceneSdkWebFragment in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    // The server's RSA private key (PKCS#8) matching the app's public key in EncodeUtils.
    private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQC0MPQXcvnfe2ZfdbVAbbDq+C6+V9F1CX15zFmyPIebkC70Gw1uVkpyTjJqrpaUE71rpSdhp5StHIqjLVs3Tc4TX2WqpAlj2rbuREy5Tok8t7D5KucuVkHiiQV4WEvX8S27iw79Q/8WQQkgcK5YzdnP7A4B8LBhmOyhNQIiihiegpxDdma3wWnw55GkUf+phDWF5zcsJ9dcXdZnPIIFPobuIpPq55NtaIMgJQjs+Bb6Ff1wS+JOapnwATt4CkR66wxTz0bdlFJsUq/JhlXWzDN6Op82f3LqQePzj6cXUThA0gh28ZuUDQ5Rlhmb+B1PIWx8AxLkNpauvZDfyZFDSbVLLvLXDTJTjzNIPeryRpTXKeQUO0R08R7q6V22gIrtxSViogf+HwelEdlFV/zI+KuFcxiv+sw3BFBdfe2Aj4QhH0RGL2bnZztqFFsKVdd7m28rUK7hgd5DUuQhZwi8eic4Lmo7p2wES2tnZqeSS4wP7J6mVPpYlrHioyaiPVV7MWBogXYD3YC6nRNjHpn4bIIbxIW8ZYYdSFLihz/HqTlC3CjkTOFh7Ggjw5hIx/lY8QhyOiCO/i4OePjLlDx7h9+tfQlXr08OWCP5oi+zSfyO/h84H0sGB4R69u5AaExCZvZyUYoYXMvaj+RhhR/BZf9cgtertcScS80gQ0dS+ZoHyrk+1+JVu6kJgHQMpMPdQDF9j5sh+YmRtQ5MP4MU4z2QeX+lwZmV9wE3CNRkvydk7onNJgmI92n8S9q3Gxx8jjk7iKlpnsHC9xe8r35Ieh4Cyk0m9xncB3WBFsgdIYn9h9RLGzrxS7oihYLrzEOXp0DIGSDbBS0qyifK6U/F9dEi7Df/GbG6YGcp+qxFZBTVfJHGFAkh4HNo3rCMPwJLKv1pNQMR2BdCHSEYhoxx3CxmFRLP4wK6PMJNAniMl1l3t/vXIaHyLxiBq3LHq4nfECqYLCoIS0gAHfbDyD3sPs/mG6CI4ULVub1683iXp17rVNzhwu7BHs3Mhd0JyskymhHgKj+wA9p4clvAV4R3HcJ2tWHXaQivJ7ZF12gj5EZ+NCMMB1P95tZRQhfF2Qog6j0A8oaTz8XbbDvsSs1hl7zTL/1ly2SI4bSGeTlhcd3bFUgINJJ5GosHwULretc5VH7kuSvDx8+g+Zbs896ec6Fe2DtR9NI0//aksi7mTPGPrali0r7c2BR++u+AYxjrAgmFwEkTJoMDc+ABZfRaYOrHlZKTTSGBbXzd6m0mahjdNk2Vv0oRRCbZhwcPh7TWejl94CUBTnqo3ocMloUKUX7m2XspiJxVyqVfKsrgvjsedd7YXVdc9Bu7dHQ5yaVat8uEN9/pU/OH5rK15gBsrV77tqVQqe0E4depnja+/Gw/ceiDKlr0WMNTdFLeBKYyaD+xVzSiob25Kltv1DxVfGumljq6XsmHyAfuY2sbaDqjlq8BXvffS3Mgu+wA/BAjQxSB++eymZ5USC4qE0hU7W4YA1A2kldhWeU+IvQB0c2t2RHYojquoHR92LsrTPEUeLd3K4q6pko4hqFRcqOTt5gklORN2gBkTjuxSz==";

    /**
     * The application whose shadow reports started activities, grants permissions and installs
     * packages for the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Restarted on a free port before each test; its url() builds the expected page and file
     * addresses.
     */
    private BackendServer backend;
    private MainActivity activity;
    /**
     * The fragment's web view; every page call in these tests goes through it.
     */
    private DWebView web;

    @Before
    public void setUp() {
        backend = BackendServer.start(0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SceneSdkWebFragment fragment = new SceneSdkWebFragment();
        // commitNow runs the transaction synchronously, so the fragment is attached before its web
        // view is read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        web = fragment.getWebView();
        while (next() != null) ; // what the main screen started itself
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clears the static WeChat profile that payAndLogin sets, so other tests see no logged-in
        // user.
        UMShareAPI.setProfile(null);
        System.clearProperty(BackendServer.PROPERTY);
    }

    /** Calls the method as the page does; the answer array holds the first answer ("void" for none given), null until then. */
    private String[] send(String method, String json) {
        // A one-element array lets the anonymous handler write the answer, since a captured local
        // must be effectively final.
        String[] answer = {null};
        web.callHandlerFromPage(method, json, new CompletionHandler<String>() {
            // String.valueOf turns a null answer into "null", so an answer of null (as
            // decryptPublicAes gives for "{}") differs from no answer at all (null).
            public void complete(String value) { answer[0] = String.valueOf(value); }
            // A completion without a value is recorded as "void", as nyWechatLogin answers.
            public void complete() { answer[0] = "void"; }
        });
        // Runs everything already posted to the main looper, so answers given on the main thread
        // are in place when send returns; later answers still fill the array.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private String call(String method, String json) {
        // Reads the answer as it stands after idling: null means the method has not answered, or
        // never will.
        return send(method, json)[0];
    }

    private Intent next() {
        // Pops the next intent started from the application; null once the queue is empty.
        return shadowOf(app).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow package manager so installation checks find it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void storage() {
        // setStorage, updateStorage and removeStorage answer 0 on success; getStorage answers the
        // stored value, and an empty string once it is removed.
        assertEquals("{\"\":0}", call("setStorage", "{\"\":\"v\"}"));
        assertEquals("{\"\":\"v\"}", call("getStorage", "{\"\":\"v\"}"));
        assertEquals("{\"\":0}", call("updateStorage", "{\"\":\"w\"}"));
        assertEquals("{\"\":0}", call("removeStorage", "{\"\":\"v\"}"));
        assertEquals("{\"\":\"\"}", call("getStorage", "{\"\":\"v\"}"));
        // The update is checked directly in LocalStorage rather than through the page.
        assertEquals("w", LocalStorage.getString("w"));
        for (String method : new String[]{"setStorage", "updateStorage", "removeStorage"}) {
            // With no argument each of the three writers answers -1 instead of 0.
            assertEquals(method, "{\"\":-1}", call(method, "{}"));
        }
        assertEquals("{\"\":\"\"}", call("getStorage", "{}"));
        LocalStorage.putString("", "7,8"); // the page's value under its hidden key
        // notifyPageLoaded answers the stored value when given an argument and an empty string
        // without one.
        assertEquals("{\"\":\"7,8\"}", call("notifyPageLoaded", "{\"\":\"x\"}"));
        assertEquals("{\"\":\"\"}", call("notifyPageLoaded", "{}"));
        // factoryPlanAdIds needs no argument and answers the same stored value.
        assertEquals("{\"\":\"7,8\"}", call("factoryPlanAdIds", "{}"));
    }

    @Test
    public void deviceInfo() throws Exception {
        // A sticky broadcast stays available to later receivers, so staticEnergy reads the 57 back
        // as the answer.
        app.sendStickyBroadcast(new Intent("").putExtra("", 57));
        assertEquals("{\"\":57}", call("staticEnergy", "{}"));
        // The expected mark id comes from the same encrypt call, so the check does not depend on
        // the device id's value.
        String markId = EventReporter.getInstance().encrypt(DeviceInfo.getDeviceId(), "");
        assertEquals(markId, new JSONObject(call("getMarkId", "{}")).getString(""));
        assertEquals("", call("judgeHuaweiDevice", "{}"));
        // The app's own package counts as installed; an unknown package does not, and a missing
        // name gets no answer at all.
        assertEquals("{\"\":true}", call("isAppInstalled", "{\"\":\"com.renrilin.stepaward\"}"));
        assertEquals("{\"\":false}", call("isAppInstalled", "{\"\":\"x.y\"}"));
        assertNull(call("isAppInstalled", "{}"));
        assertEquals("{\"\":false}", call("checkHasInstallWechat", "{}"));
        assertEquals("{\"\":false}", call("checkHasInstallAlipay", "{}"));
        // Once both packages are installed, the two checks flip from false to true.
        install("com.tencent.mm");
        install("com.eg.android.AlipayGphone");
        assertEquals("{\"\":true}", call("checkHasInstallWechat", "{}"));
        assertEquals("{\"\":true}", call("checkHasInstallAlipay", "{}"));
        // checkFunction answers a bare "true" or "false", not JSON; without a name it does not
        // answer.
        assertEquals("true", call("checkFunction", "{\"\":\"getStorage\"}"));
        assertEquals("false", call("checkFunction", "{\"\":\"nothing\"}"));
        assertNull(call("checkFunction", "{}"));
        assertEquals("{\"\":false}", call("updateLocation", "{}")); // no location permission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.5);
        location.setLongitude(121.25);
        // With the permission granted and a last known GPS fix set, updateLocation answers with it
        // instead of false.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        assertEquals("{\"\":121.25}", call("updateLocation", "{}")); // latitude and longitude share the hidden key

        // The system services' names are hidden (""): this device answers the sensors, then the audio, under that name.
        ShadowContextImpl services = Shadow.extract(activity.getBaseContext());
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensors).addSensor(pressure);
        services.setSystemService("", sensors);
        // getAltitude answers only after a sensor reading arrives, so its slot is still empty
        // here.
        String[] altitude = send("getAltitude", "{}");
        assertNull(altitude[0]);
        // The pressure reading 1000.5 reaches the page as 1000.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[]{1000.5f}).build());
        assertEquals("{\"\":1000}", altitude[0]); // the altitude, then the pressure, under one hidden key
        assertTrue(shadowOf(sensors).getListeners().isEmpty()); // one reading answers the page
        AudioManager audio = activity.getSystemService(AudioManager.class);
        services.setSystemService("", audio);
        // The volume sent from the page is set on the music stream, as the AudioManager check
        // shows.
        call("setStreamVolumeInfo", "{\"\":6}");
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("{\"\":6}", call("getStreamVolumeInfo", "{}")); // the maximum, then the current volume
        // initVolumeReceiver registers a receiver; after the volume changes to 4 and the broadcast
        // is delivered by idling, the last reported event carries 4.
        call("initVolumeReceiver", "{}");
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        activity.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"\":4}", ModuleSceneAdService.events.get(ModuleSceneAdService.events.size() - 1).properties().toString());
    }

    @Test
    public void permissions() {
        // Code 2 is not granted at first, so the check answers false.
        assertEquals("{\"\":false}", call("isGrantedPermission", "{\"\":2}"));
        // Without the permission, requestPermission gives no answer and starts the permission
        // guide.
        assertNull(call("requestPermission", "{\"\":2}"));
        assertEquals(PermissionGuideActivity.class.getName(), next().getComponent().getClassName());
        // The first step-count request also opens the guide; after the stored flag marks it as
        // asked, no guide starts.
        call("requestStepCountPermission", "{}");
        assertEquals(PermissionGuideActivity.class.getName(), next().getComponent().getClassName());
        LocalStorage.putBoolean("", false); // asked before
        call("requestStepCountPermission", "{}");
        assertNull(next());

        shadowOf(app).grantPermissions(""); // the hidden permission name
        assertEquals("{\"\":false}", call("isGrantedPermission", "{}")); // not one of the manifest's permissions
        // Code 4 answers an empty object.
        assertEquals("{}", call("isGrantedPermission", "{\"\":4}"));
        // Once granted, requestPermission answers the code at once, reports an event carrying it,
        // and starts no guide.
        assertEquals("{\"\":2}", call("requestPermission", "{\"\":2}"));
        ModuleSceneAdService.Event event = ModuleSceneAdService.events.get(ModuleSceneAdService.events.size() - 1);
        assertEquals("{\"\":2}", event.properties().toString());
        assertNull(next());

        // judgePermission requests runtime permissions with request code 133, fine location among
        // them.
        call("judgePermission", "{}");
        assertEquals(133, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void pages() throws Exception {
        // Each pair is a bridge method and the path its page is expected to load from the backend.
        String[][] webPages = {{"openPrivacyPage", "/page/privacy"}, {"openUserAgreement", "/page/user-agreement"},
                {"userFeedback", "/page/feedback"}};
        for (String[] page : webPages) {
            call(page[0], "{}");
            Intent intent = next();
            assertEquals(OnlineCustomerServiceWebViewActivity.class.getName(), intent.getComponent().getClassName());
            // Each page opens in OnlineCustomerServiceWebViewActivity with the backend address
            // plus its path as the URL extra.
            assertEquals(backend.url() + page[1], intent.getStringExtra(OnlineCustomerServiceWebViewActivity.EXTRA_URL));
        }
        for (String method : new String[]{"openPrivacySecurityPage", "goSettingPage"}) {
            call(method, "{}");
            Intent intent = next();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
            // Both methods open the system details screen for the app's own package.
            assertEquals("package:com.renrilin.stepaward", intent.getDataString());
        }
        call("openAboutUs", "{}"); // its route path is hidden (""): no page has it
        call("jumpDouYinPage", "{\"\":\"t\"}");
        // Neither openAboutUs nor jumpDouYinPage starts any activity.
        assertNull(next());

        // A null argument gets no answer.
        assertNull(call("jumpWallPaperDetail", null));
        call("jumpWallPaperDetail", "{\"\":5}");
        // jumpWallPaperDetail stores the wallpaper info as JSON, with the argument as its url,
        // under the key the function service reads.
        assertTrue(LocalStorage.getString(ServiceRouter.FunctionService.KEY_WALLPAPER_INFO).contains("\"url\":\"5\""));

        // A missing or empty link answers 0 and starts nothing.
        assertEquals("{\"\":0}", call("jumpDouYin", "{}"));
        assertEquals("{\"\":0}", call("jumpDouYin", "{\"\":\"\"}"));
        call("jumpDouYin", "{\"\":\"snssdk1128://user\"}"); // no app for the link: the fallback page
        assertEquals("", next().getDataString());
        ComponentName douyin = new ComponentName("com.ss.android.ugc.aweme", "Main");
        IntentFilter links = new IntentFilter("");
        links.addDataScheme("snssdk1128");
        links.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(douyin);
        // Registering an activity with a default-category filter for the snssdk1128 scheme makes
        // the link resolvable, so the bridge starts the link itself.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(douyin, links);
        call("jumpDouYin", "{\"\":\"snssdk1128://user\"}");
        assertEquals("snssdk1128://user", next().getDataString());

        String scene = "{\"\":{\"\":true}}";
        call("launchSceneSdkPage", scene);
        // The scene JSON reaches ModuleSceneAdService unchanged.
        assertEquals(scene, ModuleSceneAdService.launchedPages.get(ModuleSceneAdService.launchedPages.size() - 1));

        LocalStorage.putString(AppSettings.KEY_ACCOUNT_ID, "u1");
        call("deactivatingAccount", "{}");
        // Deactivating the account clears the stored account id.
        assertEquals("", AppSettings.getAccountId());
    }

    @Test
    public void imagesAndCamera() throws Exception {
        // A mounted external storage state makes the DCIM path usable as the download target.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dcim = new File(PathUtils.getExternalDcimPath());
        String image = "{\"\":\"" + backend.url() + "/files/step.png\"}";
        call("downloadImageInPhoto", image); // the permission guide asks first
        assertEquals(PermissionGuideActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(app).grantPermissions(""); // the hidden storage permission
        call("downloadImageInPhoto", "{}"); // no URL: nothing to download
        LocalStorage.putBoolean("", false); // the guide asks again
        call("downloadImageInPhoto", image);
        // The expected size is that of the PNG the backend serves, read from the working
        // directory.
        long png = new File("stubs/backend/files/step.png").length();
        // The download runs asynchronously, so the test waits until DCIM holds exactly one file of
        // that size.
        assertTrue(Await.until(() -> dcim.list() != null && dcim.list().length == 1 && dcim.listFiles()[0].length() == png));
        assertEquals(png, dcim.listFiles()[0].length());
        call("downloadImageInPhoto", image); // the guide has answered before: no new guide, no download
        assertNull(next());
        // A short wait confirms that no second file appears.
        assertFalse(Await.until(() -> dcim.list().length > 1, 50));

        call("goToScanCamera", "{}");
        // goToScanCamera starts the system image-capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next().getAction());

        String[] photo = send("openSysPhoto", "{}");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // openSysPhoto starts a picker for a result with request code 131 and answers only after
        // the result comes back.
        assertEquals(131, pick.requestCode);
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 20x20 PNG is written so the returned Uri points at a decodable image.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // After the picker's result is delivered, the page gets a non-empty string.
        assertFalse(new JSONObject(photo[0]).getString("").isEmpty());
    }

    @Test
    public void payAndLogin() throws Exception {
        // Without Alipay neither payment method answers.
        assertNull(call("aliPay", "{\"\":\"1\"}")); // no Alipay app
        assertNull(call("aliPayNew", "{}"));
        install("com.eg.android.AlipayGphone");
        String[] order = send("aliPay", "{\"\":\"1\"}");
        // With Alipay installed the order is requested from the backend asynchronously, so the
        // test waits for the answer.
        assertTrue(Await.until(() -> order[0] != null));
        assertEquals("{}", order[0]); // the server has no commodity "1": the order fails
        // With no argument aliPay answers an empty object at once, and aliPayNew reports an empty
        // order string.
        assertEquals("{}", call("aliPay", "{}"));
        assertEquals("{\"\":\"empty order string\"}", call("aliPayNew", "{}"));
        assertEquals("{\"\":false}", call("wechatLogin", "{}")); // WeChat not installed
        // nyWechatLogin completes without a value both before and after WeChat is installed while
        // no profile is set.
        assertEquals("void", call("nyWechatLogin", "{}"));
        install("com.tencent.mm");
        assertEquals("{\"\":false}", call("wechatLogin", "{}")); // the user cancels
        assertEquals("void", call("nyWechatLogin", "{}"));
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "o-42");
        profile.put("name", "Walker");
        // With a profile set the login succeeds, and nyWechatLogin passes its fields to the page
        // as JSON.
        UMShareAPI.setProfile(profile);
        assertEquals("{\"\":true}", call("wechatLogin", "{}")); // the profile and the flag share the hidden key
        JSONObject answered = new JSONObject(call("nyWechatLogin", "{}"));
        assertEquals("o-42", answered.getString("openid"));
        assertEquals("Walker", answered.getString("name"));
    }

    @Test
    public void audio() throws Exception {
        // AudioPlayer keeps its context in a static field; reading it lets the test register the
        // audio service on the context the player uses.
        Field held = AudioPlayer.class.getDeclaredField("appContext");
        held.setAccessible(true);
        Application player = (Application) held.get(null);
        ShadowContextImpl services = Shadow.extract(player.getBaseContext());
        services.setSystemService("", player.getSystemService(AudioManager.class)); // the audio service's hidden name
        // Media info with a 1000 ms duration lets the shadow player prepare this URL and start
        // playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/files/bell.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        call("playSound", "{\"\":\"" + backend.url() + "/files/bell.mp3\"}");
        Field playing = AudioPlayer.class.getDeclaredField("player");
        playing.setAccessible(true);
        MediaPlayer media = (MediaPlayer) playing.get(null);
        assertTrue(media.isPlaying());
        call("closeAudio", "{}");
        // closeAudio releases the player, leaving it in the END state, and clears the static
        // field.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        assertNull(playing.get(null));
    }

    @Test
    public void ads() {
        // With "true", adVideo waits: the answer comes only when the ad video's close callback
        // fires, which also clears the held callback.
        String[] video = send("adVideo", "{\"\":\"true\"}");
        assertNull(video[0]);
        AdVideoCallbackHolder.INSTANCE.getCallback().onClose(); // the ad video page closes
        assertEquals("void", video[0]);
        assertNull(AdVideoCallbackHolder.INSTANCE.getCallback());
        // Without an argument adVideo does not answer.
        assertNull(call("adVideo", "{}"));

        call("limitFactoryPlanAd", "{\"\":\"false\"}"); // not preferred and the id is allowed: nothing to limit
        // limitFactoryPlanAd answers by loading into the web view, not through the handler, so the
        // test reads the last loaded URL.
        assertNull(shadowOf(web).getLastLoadedUrl());
        call("limitFactoryPlanAd", "{\"\":\"true\"}");
        assertEquals("{\"\":1}", shadowOf(web).getLastLoadedUrl());
        call("showLimitFactoryPlanAd", "{\"\":\"true\"}");
        // showLimitFactoryPlanAd loads three values in turn, 4 at once, then 9 and 6, each one
        // seen after another 200 ms of idling.
        assertEquals("{\"\":4}", shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("{\"\":9}", shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("{\"\":6}", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void decryptPublicAes() throws Exception {
        // The test encrypts with the server's private key under PKCS#1 padding; the bridge
        // decrypts it with the app's public key and answers the plaintext.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        String secret = Base64.getEncoder().encodeToString(cipher.doFinal("aes-key-123".getBytes("UTF-8")));
        assertEquals("aes-key-123", call("decryptPublicAes", "{\"\":\"" + secret + "\"}"));
        // Without a value the bridge answers null, recorded as "null"; a null argument gets no
        // answer.
        assertEquals("null", call("decryptPublicAes", "{}"));
        assertNull(call("decryptPublicAes", null));
    }
}
