/*
 * Implements the in-app purchase functions on top of OrderApi: looking up the global user, binding
 * a phone number, querying orders and commodities, and creating orders that are then paid through
 * a WeChat or Alipay service. The global user id, phone, last sync time and a device key are read
 * from an MMKV store in the constructor and written back after server lookups and orders. The
 * device key ties that cache to device info, app key and session, and getGlobalUser drops the
 * cache when it no longer matches. Volley listeners turn each reply into either the success
 * callback or an ApiError for the error callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.xiang.yun.common.base.services.IAliSdkService;
import com.xiang.yun.common.base.services.IModuleSceneAdService;
import com.xiang.yun.common.base.services.function.FunctionInnerBuy;
import com.xiang.yun.encode.AESUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalUserService implements FunctionInnerBuy {

    /**
     * Store name and keys used by clearUserCache and persistGlobalUserId.
     */
    public static final String STORE_NAME = StringDecoder.decode("");
    public static final String KEY_USER_ID = StringDecoder.decode("");
    public static final String KEY_LAST_ORDER = StringDecoder.decode("");
    public static final String KEY_PHONE_NUMBER = StringDecoder.decode("");
    public static final String KEY_DEVICE_KEY = StringDecoder.decode("");

    /**
     * Caller-supplied id set through setUserId and sent with order, history and subscription
     * requests; it is never persisted, so it is null until setUserId runs.
     */
    public String userId;
    /**
     * Zero means no global user is known, and any value above zero makes getGlobalUser answer from
     * memory without a request.
     */
    public long globalUserId;
    public String phone;
    /**
     * Milliseconds of the last server lookup, used to skip refetching for a window after a lookup
     * that returned no user.
     */
    public long lastSyncTime;
    public String deviceKey;

    public OrderApi orderApi;
    public Application application;

    public GlobalUserService(Application application) {
        this.application = application;
        this.orderApi = new OrderApi(application);
        MMKV store = KeyValueStore.getStore(StringDecoder.decode(""));
        this.globalUserId = store.decodeLong(StringDecoder.decode(""), 0L);
        this.lastSyncTime = store.decodeLong(StringDecoder.decode(""));
        this.phone = store.decodeString(StringDecoder.decode(""), "");
        // A missing device key leaves this empty or null, and either one skips the mismatch check
        // in getGlobalUser.
        this.deviceKey = store.decodeString(StringDecoder.decode(""));
    }

    @Override
    public void getGlobalUser(final SuccessCallback<GlobalUser> callback) {
        // A stored key that differs from the current one, for example after the session id
        // changes, clears the store and resets the fields. With both the id and the sync time now
        // 0, the code below falls through to a network fetch.
        if (!TextUtils.isEmpty(deviceKey) && !buildDeviceKey().equals(deviceKey)) {
            clearUserCache();
            globalUserId = 0L;
            phone = "";
            lastSyncTime = 0L;
        }
        if (globalUserId > 0) {
            GlobalUser globalUser = new GlobalUser();
            globalUser.setUserId(globalUserId);
            globalUser.setPhone(phone);
            callback.onSuccess(globalUser);
        } else {
            // With no user id, a lookup that TimeUtils2.isWithinWindow still accepts is reused, so
            // the callback gets user id 0 and the cached phone instead of a new request.
            if (lastSyncTime > 0 && TimeUtils2.isWithinWindow(System.currentTimeMillis(), lastSyncTime)) {
                GlobalUser globalUser = new GlobalUser();
                globalUser.setUserId(globalUserId);
                globalUser.setPhone(phone);
                callback.onSuccess(globalUser);
            } else {
                // On success the fetched user, the sync time and the current device key are kept
                // in the fields and the store; the deviceKey field itself is not updated here.
                orderApi.fetchGlobalUser(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String sPhone = response.optString(StringDecoder.decode(""));
                        long userId = response.optLong(StringDecoder.decode(""));
                        // A phone equal to a fixed sentinel string is stored and returned as
                        // empty.
                        if (StringDecoder.decode("").equals(sPhone)) {
                            sPhone = "";
                        }
                        GlobalUser globalUser = new GlobalUser();
                        globalUser.setUserId(userId);
                        globalUser.setPhone(sPhone);
                        assignGlobalUserId(GlobalUserService.this, userId);
                        assignPhone(GlobalUserService.this, sPhone);
                        assignLastSyncTime(GlobalUserService.this, System.currentTimeMillis());
                        MMKV store = KeyValueStore.getStore(StringDecoder.decode(""));
                        store.encode(StringDecoder.decode(""), userId);
                        store.encode(StringDecoder.decode(""), sPhone);
                        store.encode(StringDecoder.decode(""), getLastSyncTime(GlobalUserService.this));
                        store.encode(StringDecoder.decode(""), currentDeviceKey(GlobalUserService.this));
                        callback.onSuccess(globalUser);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are not reported as errors: the callback succeeds with
                        // user id 0 and an empty phone, and since nothing is cached the next call
                        // tries again.
                        GlobalUser globalUser = new GlobalUser();
                        globalUser.setUserId(0L);
                        globalUser.setPhone("");
                        callback.onSuccess(globalUser);
                    }
                }) ;
            }

        }
    }

    @Override
    public void bindPhoneToGlobalUser(final String phoneNumber, final SuccessCallback<String> successCallback, final ErrorCallback errorCallback) {
        // An empty number fails at once with code -1, without a request.
        if (TextUtils.isEmpty(phoneNumber)) {
            if (errorCallback != null) {
                errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }
            return;
        }
        // Once a phone is bound locally no request is made: the same number succeeds again and a
        // different one fails with code 2.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.equals(phoneNumber)) {
                successCallback.onSuccess(StringDecoder.decode(""));
            } else {
                errorCallback.onError(new ApiError(2, StringDecoder.decode("")));
            }
            return;
        }
        orderApi.bindPhone(phoneNumber, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int code = response.optInt(StringDecoder.decode(""));
                String tip;
                // Server code 1 means the bind succeeded, so the number is kept in memory and in
                // the store. Codes 2 and 3 pass on as the same error codes, and any other value
                // becomes code 0.
                switch (code) {
                    case 1:
                        assignPhone(GlobalUserService.this, phoneNumber);
                        KeyValueStore.getStore(StringDecoder.decode("")).encode(StringDecoder.decode(""), phoneNumber);
                        successCallback.onSuccess(StringDecoder.decode(""));
                        break;
                    case 2:
                        tip = StringDecoder.decode("");
                        errorCallback.onError(new ApiError(2, tip));
                        break;
                    case 3:
                        tip = StringDecoder.decode("");
                        errorCallback.onError(new ApiError(3, tip));
                        break;
                    default:
                        tip = StringDecoder.decode("");
                        errorCallback.onError(new ApiError(0, tip));
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are reported as code 500 with the Volley error message.
                errorCallback.onError(new ApiError(500, error.getMessage()));
            }
        });
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void queryOrderStatus(String orderId, final SuccessCallback<OrderStatus> successCallback, final ErrorCallback errorCallback) {
        orderApi.fetchOrderStatus(orderId, (new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole reply is mapped onto OrderStatus with fastjson, and a null result is
                // reported as error -1.
                OrderStatus orderStatus = JSON.parseObject(response.toString(), OrderStatus.class);
                if (orderStatus != null) {
                    successCallback.onSuccess(orderStatus);
                } else {
                    String msg = StringDecoder.decode("");
                    errorCallback.onError(new ApiError(-1, msg));
                }
            }
        }), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ApiError.fromError(error));
            }
        });
    }

    @Override
    public void queryCommodityList(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        // Delegates with a null commodity id.
        queryCommodityList(null, successCallback, errorCallback);
    }

    @Override
    public void queryCommodityList(String commodityId, SuccessCallback<JSONArray> successCallback, final ErrorCallback errorCallback) {
        orderApi.fetchCommodityList(commodityId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only the array under a fixed key is passed on; a reply without it fails with -1.
                JSONArray data = response.optJSONArray(StringDecoder.decode(""));
                if (data != null) {
                    successCallback.onSuccess(data);
                } else {
                    String msg = StringDecoder.decode("");
                    errorCallback.onError(new ApiError(-1, msg));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ApiError.fromError(error));
            }
        });
    }

    public void queryOrderHistoryList(SuccessCallback<JSONArray> successCallback, final ErrorCallback errorCallback) {
        // Sends whatever setUserId stored, which is null if it was never called.
        orderApi.fetchOrderHistory(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray data = response.optJSONArray(StringDecoder.decode(""));
                if (data != null) {
                    successCallback.onSuccess(data);
                } else {
                    String msg = StringDecoder.decode("");
                    errorCallback.onError(new ApiError(-1, msg));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ApiError.fromError(error));
            }
        });
    }

    @Override
    public void subscribeCommodityByAlipay(OrderConfig orderConfig, final SuccessCallback<OrderResult> successCallback, final ErrorCallback errorCallback) {
        // A required app package must be installed, otherwise the call fails with -1 before any
        // request is made.
        boolean installed = AppInstallChecker.isInstalled(application, StringDecoder.decode(""));
        if (!installed) {
            String msg = StringDecoder.decode("");
            errorCallback.onError(new ApiError(-1, msg));
            return;
        }

        // The constant 2 is sent as the payment type, the same value orderWithCommodity uses for
        // Alipay.
        orderApi.createSubscribeOrder(userId, orderConfig.getCommodityID(), 2, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    String msg = StringDecoder.decode("");
                    errorCallback.onError(new ApiError(-1, msg));
                    return;
                }

                String encryptedPayInfo = response.optString(StringDecoder.decode(""));
                String orderId = response.optString(StringDecoder.decode(""));
                long sUserId = response.optLong(StringDecoder.decode(""));
                // The user id from the reply is persisted with the current device key before
                // decryption, so it is kept even if the steps below fail.
                saveGlobalUserId(GlobalUserService.this, sUserId);

                try {
                    String aliPayString = AESUtils.decrypt(encryptedPayInfo);
                    // Success is reported as soon as subscribe returns, carrying only the order
                    // id; decryption or SDK exceptions become error -1.
                    ServiceLocator.get(IAliSdkService.class).subscribe(AppSettings.getAccountId(), aliPayString);
                    OrderResult orderResult = new OrderResult();
                    orderResult.setOrderId(orderId);
                    successCallback.onSuccess(orderResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMsg = StringDecoder.decode("");
                    errorCallback.onError(new ApiError(-1, errorMsg));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ApiError.fromError(error));
            }
        });

    }

    @Override
    public void orderWithCommodity(OrderConfig orderConfig, SuccessCallback<OrderResult> successCallback, ErrorCallback errorCallback) {
        // Without an activity argument, the top activity from ActivityUtils and pay type 1 are
        // used.
        Activity topActivity = ActivityUtils.getTopActivity();
        orderWithCommodity(topActivity, 1, orderConfig, successCallback, errorCallback);
    }

    @Override
    public void orderWithCommodity(Activity activity, int payType, OrderConfig orderConfig, SuccessCallback<OrderResult> successCallback, ErrorCallback errorCallback) {
        // 1 pays through WeChat, 2 through Alipay; 0 falls back to 1
        if (payType != 0 && payType != 1 && payType != 2) {
            String msg = StringDecoder.decode("");
            errorCallback.onError(new ApiError(-1, msg));
            return;
        }
        if (payType == 0) {
            payType = 1;
        }
        // PayOrderListener handles the reply with these callbacks and this activity: it decrypts
        // the payload and starts the chosen payment.
        orderApi.createOrder(userId, orderConfig.getCommodityID(), orderConfig.getCommodityNum(), payType,
                new PayOrderListener(this, errorCallback, payType, successCallback, activity), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorCallback.onError(ApiError.fromError(error));
                    }
                });
    }

    /**
     * Wipes every key in the STORE_NAME store, not only the user fields; the in-memory fields must
     * be reset separately, as getGlobalUser does.
     */
    public final void clearUserCache() {
        KeyValueStore.getStore(STORE_NAME).clearAll();
    }

    /**
     * Concatenates a device-info field, the app key and the current session id, so a new session
     * alone changes the key. With parts d, k and s1 the key is d+k+s1, and once the session
     * becomes s2 it no longer equals the stored d+k+s1.
     */
    public final String buildDeviceKey() {
        return AppInfo.getDeviceInfo(application).optString(StringDecoder.decode("")) + AppSettings.getAppKey() + AppSettings.getSessionStore().getSessionId();
    }

    /**
     * The id is updated in memory and in the store. The device key is written only to the store,
     * and the phone and sync time are left unchanged.
     */
    public final void persistGlobalUserId(long globalUserId) {
        this.globalUserId = globalUserId;
        MMKV store = KeyValueStore.getStore(STORE_NAME);
        store.encode(KEY_USER_ID, globalUserId);
        store.encode(KEY_DEVICE_KEY, buildDeviceKey());
    }

    /**
     * Static helpers from here to the end let the listener classes reach this service's state and
     * methods.
     */
    public static void saveGlobalUserId(GlobalUserService service, long globalUserId) {
        service.persistGlobalUserId(globalUserId);
    }

    /**
     * payState is 200 for a successful payment, or the SDK error code otherwise, as the pay
     * listeners pass it.
     */
    public static void reportTrackEvent(GlobalUserService service, String orderId, int payType, int payState, String tip) {
        service.trackEvent2(orderId, payType, payState, tip);
    }

    /**
     * Puts the order id, pay type, state and message into one JSON object and sends it through
     * IModuleSceneAdService. A failing put is logged, and the event is still sent with the fields
     * added before it.
     */
    public final void trackEvent2(String orderId, int payType, int payState, String msg) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(StringDecoder.decode(""), orderId);
            dataJson.put(StringDecoder.decode(""), payType);
            dataJson.put(StringDecoder.decode(""), payState);
            dataJson.put(StringDecoder.decode(""), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.get(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), dataJson);
    }

    /**
     * Each setter returns the value it assigned, so a caller can use it inline.
     */
    public static long assignGlobalUserId(GlobalUserService service, long globalUserId) {
        service.globalUserId = globalUserId;
        return globalUserId;
    }

    public static String assignPhone(GlobalUserService service, String phone) {
        service.phone = phone;
        return phone;
    }

    public static long assignLastSyncTime(GlobalUserService service, long lastSyncTime) {
        service.lastSyncTime = lastSyncTime;
        return lastSyncTime;
    }

    public static String currentDeviceKey(GlobalUserService service) {
        return service.buildDeviceKey();
    }

    public static long getLastSyncTime(GlobalUserService service) {
        return service.lastSyncTime;
    }

    public static Application getApplication(GlobalUserService service) {
        return service.application;
    }
}
