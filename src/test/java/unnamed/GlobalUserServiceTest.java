/*
 * Drives GlobalUserService's in-app purchase flow against a local BackendServer started for each
 * test. It covers fetching the global user, binding a phone, querying commodities and orders,
 * subscribing by Alipay and paying through WeChat or Alipay. Each call takes success and failure
 * callbacks. call() routes both into one AtomicReference and pumps the main looper through Await
 * until an answer lands, so a test tells success from failure by the answer's type. tearDown stops
 * the server, clears BackendServer.PROPERTY and resets the paid flags of both payment services.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mmkv.MMKV;
import com.xiang.yun.common.base.services.AliSdkService;
import com.xiang.yun.common.base.services.ModuleSceneAdService;
import com.xiang.yun.common.base.services.WeChatService;
import com.xiang.yun.common.base.services.function.FunctionInnerBuy.OrderConfig;
import com.xiang.yun.common.base.services.function.FunctionInnerBuy.OrderResult;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;
import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/** In-app purchase through GlobalUserService against the backend stand-in; hidden keys are "" at run time. */
@RunWith(RobolectricTestRunner.class)
public class GlobalUserServiceTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BackendServer.PROPERTY);
        WeChatService.setPaid(false);
        AliSdkService.setPaid(false);
    }

    /** Makes a call whose success value or ApiError lands in the reference; waits for the answer. */
    private static Object call(Consumer<AtomicReference<Object>> call) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(got);
        // If no answer arrives within Await's limit the reference stays null, so the assertions
        // below fail instead of hanging.
        Await.until(() -> got.get() != null);
        return got.get();
    }

    private static int code(Object answer) {
        // Use only on failure answers; a success value makes the cast throw ClassCastException.
        return ((ApiError) answer).getCode();
    }

    private static OrderConfig order(String commodityId, int num) {
        OrderConfig config = new OrderConfig();
        config.setCommodityID(commodityId);
        config.setCommodityNum(num);
        return config;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Registers the package with Robolectric's package manager, so the service sees that app as
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void getGlobalUserAnswersStoredIdElseFetchesAndStores() throws Exception {
        MMKV store = KeyValueStore.getStore("");
        // With a user id of 5 already stored, the callback runs before getGlobalUser returns, with
        // no looper pumping.
        store.encode("", 5L);
        GlobalUserService svc = new GlobalUserService(app);
        AtomicReference<Object> now = new AtomicReference<>();
        svc.getGlobalUser(now::set);
        assertEquals(5, ((GlobalUser) now.get()).getUserId());

        svc.deviceKey = "key of another device"; // cache cleared, user fetched and stored with this device's key
        // The server gives a new user the id 10001. Afterwards the store holds the key built by
        // buildDeviceKey for this device.
        assertEquals(10001, ((GlobalUser) call(r -> svc.getGlobalUser(r::set))).getUserId());
        assertEquals(svc.buildDeviceKey(), store.decodeString(""));

        server.stop();
        // With the server down, a fresh service still answers through the success callback, with a
        // user whose id is 0.
        assertEquals(0, ((GlobalUser) call(r -> new GlobalUserService(app).getGlobalUser(r::set))).getUserId());
    }

    @Test
    public void bindPhoneChecksLocallyThenTakesTheServersCode() throws Exception {
        GlobalUserService svc = new GlobalUserService(app);
        // These numbers fail locally before any request: an empty number gives code -1 and a
        // three-digit one gives 0.
        assertEquals(-1, code(call(r -> svc.bindPhoneToGlobalUser("", r::set, r::set))));
        assertEquals(0, code(call(r -> svc.bindPhoneToGlobalUser("123", r::set, r::set))));
        // A successful bind answers an empty string and keeps the number in the service's phone
        // field.
        assertEquals("", call(r -> svc.bindPhoneToGlobalUser("13800000001", r::set, r::set)));
        assertEquals("13800000001", svc.phone);
        // bound already: the same phone is fine, another is refused here (the server would answer 3)
        assertEquals("", call(r -> svc.bindPhoneToGlobalUser("13800000001", r::set, r::set)));
        assertEquals(2, code(call(r -> svc.bindPhoneToGlobalUser("13800000002", r::set, r::set))));

        KeyValueStore.getStore("").clearAll();
        GlobalUserService again = new GlobalUserService(app);
        // With the local record cleared, the server decides. This device's user already has a
        // phone, so another number gets 3. From another ANDROID_ID, the number already bound gets
        // 2.
        assertEquals(3, code(call(r -> again.bindPhoneToGlobalUser("13800000002", r::set, r::set))));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "another device");
        assertEquals(2, code(call(r -> again.bindPhoneToGlobalUser("13800000001", r::set, r::set))));
        server.stop();
        // With the server stopped the failure code is 500.
        assertEquals(500, code(call(r -> again.bindPhoneToGlobalUser("13800000003", r::set, r::set))));
    }

    @Test
    public void queriesAnswerCommoditiesOrderHistoryAndStatus() throws Exception {
        GlobalUserService svc = new GlobalUserService(app);
        // The server lists four commodities; passing a commodity id narrows the answer to that
        // one.
        assertEquals(4, ((JSONArray) call(r -> svc.queryCommodityList(r::set, r::set))).length());
        JSONArray one = (JSONArray) call(r -> svc.queryCommodityList("vip_year", r::set, r::set));
        assertEquals("vip_year", one.getJSONObject(0).getString("commodityId"));
        assertEquals(1, one.length());
        // History starts empty. One order adds one entry, and that entry's orderId then looks up
        // the order's status.
        assertEquals(0, ((JSONArray) call(r -> svc.queryOrderHistoryList(r::set, r::set))).length());

        call(r -> svc.orderWithCommodity(null, 1, order("coins_1000", 2), r::set, r::set));
        JSONArray history = (JSONArray) call(r -> svc.queryOrderHistoryList(r::set, r::set));
        assertEquals(1, history.length());
        OrderStatus status = (OrderStatus) call(r -> svc.queryOrderStatus(history.optJSONObject(0).optString("orderId"), r::set, r::set));
        assertEquals("coins_1000", status.getCommodityId());
        // The status echoes pay type 1, the one given to orderWithCommodity.
        assertEquals(1, status.getPayType());
        // An order id the server does not know answers 404.
        assertEquals(404, code(call(r -> svc.queryOrderStatus("SA999999", r::set, r::set))));
    }

    @Test
    public void subscribeByAlipayNeedsAlipayThenHandsOnTheDecryptedPayString() throws Exception {
        GlobalUserService svc = new GlobalUserService(app);
        // Without the Alipay package installed, the subscription fails locally with -1.
        assertEquals(-1, code(call(r -> svc.subscribeCommodityByAlipay(order("vip_month", 1), r::set, r::set))));

        install(""); // the Alipay package, under its hidden name
        // The Alipay SDK receives this stored account id along with the decrypted subscription
        // string.
        LocalStorage.putString(AppSettings.KEY_ACCOUNT_ID, "account-1");
        OrderResult result = (OrderResult) call(r -> svc.subscribeCommodityByAlipay(order("vip_month", 1), r::set, r::set));
        assertEquals(new AliSdkService.Subscription("account-1",
                "orderId=SA000001&commodityId=vip_month&num=1&amount=1800&payType=2&subscribe=1"), last(AliSdkService.subscriptions));
        assertFalse(result.getOrderId().isEmpty());
        // A one-off commodity cannot be subscribed to: the server answers 400.
        assertEquals(400, code(call(r -> svc.subscribeCommodityByAlipay(order("coins_1000", 1), r::set, r::set))));
    }

    @Test
    public void orderPaysThroughWeChatOrAlipayAndReportsTheOutcome() throws Exception {
        GlobalUserService svc = new GlobalUserService(app);
        // Pay type 3 is refused locally with -1, while an unknown commodity reaches the server and
        // gets 404.
        assertEquals(-1, code(call(r -> svc.orderWithCommodity(null, 3, order("coins_1000", 1), r::set, r::set))));
        assertEquals(404, code(call(r -> svc.orderWithCommodity(null, 1, order("nothing", 1), r::set, r::set))));

        // pay type 0 is WeChat's; the decrypted pay string reaches WeChat, which answers unpaid
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, code(call(r -> svc.orderWithCommodity(null, 0, order("coins_1000", 2), r::set, r::set))));
        // The amount 1200 covers the two items ordered; the vip_month subscription above came to
        // 1800 for one.
        assertEquals("orderId=SA000001&commodityId=coins_1000&num=2&amount=1200&payType=1", last(WeChatService.payments));
        // Each payment outcome is reported as an event, with "not paid" in its property when
        // payment fails.
        assertEquals("not paid", last(ModuleSceneAdService.events).properties().optString(""));
        assertEquals(svc.buildDeviceKey(), KeyValueStore.getStore("").decodeString(""));
        WeChatService.setPaid(true);
        // The overload without an Activity and pay type succeeds once WeChat reports paid, and
        // answers an OrderResult.
        assertEquals(OrderResult.class, call(r -> svc.orderWithCommodity(order("coins_1000", 1), r::set, r::set)).getClass());
        assertEquals("", last(ModuleSceneAdService.events).properties().optString(""));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Pay type 2 pays through Alipay with the given Activity. An unpaid answer becomes
        // CODE_CANCELLED and produces the same "not paid" event.
        assertEquals(AliSdkService.CODE_CANCELLED, code(call(r -> svc.orderWithCommodity(activity, 2, order("vip_year", 1), r::set, r::set))));
        assertEquals("not paid", last(ModuleSceneAdService.events).properties().optString(""));
        AliSdkService.setPaid(true);
        // The answer's order id is the one the Alipay SDK received. Orders are numbered per
        // server, so this fourth order of the test is SA000004, at 16800 for one vip_year.
        OrderResult paid = (OrderResult) call(r -> svc.orderWithCommodity(activity, 2, order("vip_year", 1), r::set, r::set));
        AliSdkService.Payment payment = last(AliSdkService.payments);
        assertEquals(payment.orderId(), paid.getOrderId());
        assertEquals("orderId=SA000004&commodityId=vip_year&num=1&amount=16800&payType=2", payment.orderString());
    }

    @Test
    public void pageAliPayOrdersThroughTheService() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DWebView web = new DWebView(activity);
        // The bridge is added without a namespace, so the page reaches its handler as plain
        // "aliPay".
        web.addJavascriptObject(new JsBridge(activity, web), null);
        install("com.eg.android.AlipayGphone");
        AliSdkService.setPaid(true);
        AtomicReference<String> answer = new AtomicReference<>();
        // the count and the commodity id share one hidden key: ten of commodity "10"
        web.callHandlerFromPage("aliPay", "{\"\":10}", new CompletionHandler<String>() {
            public void complete(String value) {
                answer.set(value);
            }

            public void complete() {
                answer.set("");
            }
        });
        assertNull(answer.get()); // answered only when the server has
        Await.until(() -> answer.get() != null);
        AliSdkService.Payment payment = last(AliSdkService.payments);
        // The answer is JSON holding another JSON string, whose orderId matches the one the Alipay
        // payment used.
        assertEquals(payment.orderId(), new JSONObject(new JSONObject(answer.get()).getString("")).getString("orderId"));
        // Ten of commodity "10" come to amount 100, which is 10 each.
        assertTrue(payment.orderString().endsWith("&commodityId=10&num=10&amount=100&payType=2"));
    }
}
