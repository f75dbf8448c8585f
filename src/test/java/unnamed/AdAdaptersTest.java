/*
 * Robolectric tests of the ad adapters that AdLoaderFactory (GDT) and AltAdLoaderFactory (Baidu)
 * create for each ad type. A shared listener records the load and show events as strings, and the
 * tests compare these lists. They check which loader class answers each type, and that each
 * adapter loads, shows, takes bid notices and goes quiet after destroy. They also check that
 * XYAdHandler moves through its configured sources when there is no fill. tearDown clears the
 * position config, both no-fill switches and the container holder.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.xiang.yun.major.adcore.ad.data.PositionConfigBean.PositionConfigItem.SOURCE_BAIDU;
import static com.xiang.yun.major.adcore.ad.data.PositionConfigBean.PositionConfigItem.SOURCE_GDT;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean.PositionConfigItem;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout group = new FrameLayout(activity);
    private final List<String> events = new ArrayList<>();
    /**
     * Keeps events in order; for example, a load then a show gives [loaded, showed]. A show
     * failure drops its message.
     */
    private final AdListener listener = new AdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailed(String message) { events.add("failed " + message); }
        public void onAdShowed() { events.add("showed"); }
        public void onAdShowFailed(String message) { events.add("show failed"); }
    };

    @After
    public void tearDown() {
        PositionConfigBean.clear();
        LiteAbstractAD.noFill = false;
        BaiduNativeManager.noFill = false;
        AdContainerHolder.setContainer(null);
    }

    /** Creates a loader as the ad core does: GDT through AdLoaderFactory, Baidu through AltAdLoaderFactory. */
    private AdLoader create(String source, int type) {
        // The item is marked for bidding, and the test's group becomes the container the loader
        // draws into.
        AdSlot slot = new AdSlot("", "");
        AdContainer container = new AdContainer();
        container.setGroup(group);
        PositionConfigItem item = new PositionConfigItem(source, type, "").setBidding(true);
        return source.equals(SOURCE_GDT) ? AdLoaderFactory.createAdLoader(activity, slot, item, listener, container, null)
                : AltAdLoaderFactory.createAdLoader(activity, slot, item, listener, container, null);
    }

    @Test
    public void factoriesAnswerTheLoaderEachTypeNames() {
        // For types 0 to 29, GDT maps 3, 13 and 23 to splash, 6 to 9 to interstitial, and 10 to 12
        // and 22 to native. Baidu maps 1 to 5 to feed and 7, 9 and 10 to 13 to express. Any other
        // type gives null.
        for (int t = 0; t < 30; t++) {
            Class<?> gdt = t == 3 || t == 13 || t == 23 ? SplashAdAdapter.class : t >= 6 && t <= 9 ? TencentInterstitialAdapter.class
                    : t >= 10 && t <= 12 || t == 22 ? GdtNativeAd.class : null;
            Class<?> baidu = t >= 1 && t <= 5 ? BaiduFeedAd.class : t == 7 || t == 9 || t >= 10 && t <= 13 ? BaiduExpressAd.class : null;
            AdLoader g = create(SOURCE_GDT, t), b = create(SOURCE_BAIDU, t);
            // Each loader class is named after its type; for example, GDT type 6 gives
            // AdLoaderType6, while Baidu type 6 gives no loader.
            assertEquals(gdt == null ? null : "AdLoaderType" + t, g == null ? null : g.getClass().getSimpleName());
            assertEquals(baidu == null ? null : "AltAdLoaderType" + t, b == null ? null : b.getClass().getSimpleName());
            assertTrue(gdt == null || gdt.isInstance(g));
            assertTrue(baidu == null || baidu.isInstance(b));
        }
        PositionConfigItem item = new PositionConfigItem(SOURCE_GDT, 3, "");
        AdSlot otherSource = new AdSlot("", "other");
        // A slot built with "other" gets no loader from either factory, even for a type both of
        // them list.
        assertNull(AdLoaderFactory.createAdLoader(activity, otherSource, item, listener, null, null));
        assertNull(AltAdLoaderFactory.createAdLoader(activity, otherSource, item, listener, null, null));
    }

    @Test
    public void eachAdapterLoadsShowsTakesBidNoticesAndIsDestroyed() {
        activity.setContentView(group);
        AdContainerHolder.setContainer(group); // as the ad core sets it before a show
        ViewGroup content = activity.findViewById(android.R.id.content);
        // One case for each adapter kind: GDT splash, interstitial and native, then Baidu feed and
        // express.
        for (Object[] c : new Object[][] {{SOURCE_GDT, 3}, {SOURCE_GDT, 6}, {SOURCE_GDT, 10}, {SOURCE_BAIDU, 1}, {SOURCE_BAIDU, 7}}) {
            events.clear();
            boolean gdt = SOURCE_GDT.equals(c[0]);
            AdLoader ad = create((String) c[0], (Integer) c[1]);
            ad.load();
            // Idling the main looper delivers the adapter's load answer before the events are
            // checked.
            shadowOf(getMainLooper()).idle();
            assertEquals(List.of("loaded"), events);
            // Each loaded ad reports an ecpm of 100, and only GDT ads carry a request_id in
            // extraInfo.
            assertEquals(100, ad.ecpm, 0);
            assertEquals(gdt, ad.extraInfo != null && ad.extraInfo.containsKey("request_id"));

            ad.show(activity);
            shadowOf(getMainLooper()).idle();
            assertEquals(c[1] + "", List.of("loaded", "showed"), events);

            // A win at 90 and a loss at 80 to winner "w": GDT ads record "90/80w", while Baidu ads
            // keep no notice, so notices gives null.
            ad.winPrice = 90;
            ad.notifyBidWin();
            ad.notifyBidLoss("w", 80);
            assertEquals(gdt ? "90/80w" : null, notices(ad));

            ad.destroy();
            // Five seconds of looper time let any timer left by the destroyed ad fire, and still
            // no event may follow.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(List.of("loaded", "showed"), events); // nothing more from a destroyed ad
            assertEquals(1, content.getChildCount()); // the interstitial's layer is gone
            assertTrue(!(ad instanceof GdtNativeAd) || ((NativeUnifiedAD.Ad) ((GdtNativeAd) ad).nativeAd).destroyed);
        }
    }

    /**
     * Joins the recorded win price, loss price and winner id as "win/loss" followed by the winner
     * id; any other adapter gives null.
     */
    private static String notices(AdLoader ad) {
        if (ad instanceof GdtNativeAd) {
            NativeUnifiedAD.Ad n = (NativeUnifiedAD.Ad) ((GdtNativeAd) ad).nativeAd;
            return n.notifiedWinPrice + "/" + n.notifiedLossPrice + n.notifiedWinnerId;
        }
        LiteAbstractAD l = ad instanceof SplashAdAdapter ? ((SplashAdAdapter) ad).splashAd
                : ad instanceof TencentInterstitialAdapter ? ((TencentInterstitialAdapter) ad).interstitialAD : null;
        return l == null ? null : l.notifiedWinPrice + "/" + l.notifiedLossPrice + l.notifiedWinnerId;
    }

    @Test
    public void noFillGoesOnToTheNextSourceAndFailsWhenNoneIsLeft() {
        // Records the source and type of each request the handler makes, followed by the final
        // outcome.
        AdListenerAdapter core = new AdListenerAdapter() {
            public void onAdRequest(AdInfo info) { events.add(info.getSource() + info.getAdType()); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String message) { events.add("failed " + message); }
        };
        XYAdHandler handler = new XYAdHandler(activity, new XYAdRequest(""), null, core);
        // With Baidu not filling, both Baidu entries fail; GDT type 99 has no adapter and is
        // skipped; GDT type 6 then loads.
        BaiduNativeManager.noFill = true;
        PositionConfigBean.put("", new PositionConfigItem(SOURCE_BAIDU, 1, ""), new PositionConfigItem(SOURCE_BAIDU, 7, ""),
                new PositionConfigItem(SOURCE_GDT, 99, ""), new PositionConfigItem(SOURCE_GDT, 6, ""));
        handler.ooO0OO0o();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("Baidu1", "Baidu7", "GDT6", "loaded"), events); // the unlisted type is passed over

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Showing adds one child to the empty content view, and oOo000o0 removes it again.
        handler.o0000O(activity);
        assertEquals(1, content.getChildCount()); // the interstitial's layer
        handler.oOo000o0();
        assertEquals(0, content.getChildCount());

        events.clear();
        // Now GDT does not fill either, so all three GDT entries are tried and one failure,
        // "5004no ad fill", ends the run.
        LiteAbstractAD.noFill = true;
        PositionConfigBean.put("", new PositionConfigItem(SOURCE_GDT, 3, ""), new PositionConfigItem(SOURCE_GDT, 10, ""),
                new PositionConfigItem(SOURCE_GDT, 6, ""));
        new XYAdHandler(activity, new XYAdRequest(""), null, core).ooO0OO0o();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("GDT3", "GDT10", "GDT6", "failed 5004no ad fill"), events);
    }
}
