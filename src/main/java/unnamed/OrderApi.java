/*
 * Every public method packs its fields into a JSON body through body(). post() then wraps that
 * body in a Volley POST to ApiUrls.getUrl(path) with the device key header and hands it to
 * HttpRequest.send. Nothing is kept between calls, and answers and errors go straight to the
 * caller's listeners.
 */
package unnamed;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Orders, commodities and the global user at the backend. Each call POSTs a JSON body with this
 * device's id (header X-Device-Key); the listener gets the backend's JSON object as is.
 */
public class OrderApi {
    /**
     * The application is not stored; each request gets the device id and the URL through static
     * helpers.
     */
    public OrderApi(Application application) {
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
        // Read once when the request is built, so getHeaders sends that value even when Volley
        // asks for headers later on its network thread.
        final String deviceKey = DeviceInfo.getDeviceId();
        HttpRequest.send(new JsonObjectRequest(Request.Method.POST, ApiUrls.getUrl(path), body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                // This map is the only header this code adds, and singletonMap cannot be changed
                // afterwards.
                return Collections.singletonMap("X-Device-Key", deviceKey);
            }
        });
    }

    /**
     * Arguments alternate name, value: body("orderId", "A1") gives {"orderId":"A1"} and body()
     * gives {}. An odd count fails with an index error at the last name.
     */
    private static JSONObject body(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // Android's JSONObject.put removes a name whose value is null, so
                // fetchCommodityList(null, ...) sends {} and asks for all commodities.
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked, for example for a null name, so the request methods need not
            // declare JSONException.
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
