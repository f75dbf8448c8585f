package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * Orders, commodities and the global user at the backend. Each call POSTs a JSON body with this
 * install's device key (header X-Device-Key); the listener gets the backend's JSON object as is.
 */
public class OrderApi {
    private static final String PREFS = "order_api";
    private static final String KEY_DEVICE = "device_key";

    private final Application application;

    public OrderApi(Application application) {
        this.application = application;
    }

    public void fetchGlobalUser(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/order/global-user", body(), listener, errorListener);
    }

    public void bindPhone(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/order/bind-phone", body("phone", phone), listener, errorListener);
    }

    public void fetchOrderStatus(String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/order/status", body("orderId", orderId), listener, errorListener);
    }

    /** All commodities, or only the one with this id when it is not null. */
    public void fetchCommodityList(String commodityId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/order/commodities", body("commodityId", commodityId), listener, errorListener);
    }

    public void fetchOrderHistory(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/order/history", body("userId", userId), listener, errorListener);
    }

    public void createSubscribeOrder(String userId, String commodityId, int payType,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/order/subscribe", body("userId", userId, "commodityId", commodityId, "payType", payType), listener, errorListener);
    }

    public void createOrder(String userId, String commodityId, int commodityNum, int payType,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/order/create", body("userId", userId, "commodityId", commodityId, "num", commodityNum, "payType", payType),
                listener, errorListener);
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final String deviceKey = deviceKey();
        HttpRequest.send(new JsonObjectRequest(Request.Method.POST, ApiUrls.getUrl(path), body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("X-Device-Key", deviceKey);
            }
        });
    }

    /** A random key made once per install and kept in the app's preferences. */
    private String deviceKey() {
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY_DEVICE, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE, key).apply();
        }
        return key;
    }

    private static JSONObject body(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
