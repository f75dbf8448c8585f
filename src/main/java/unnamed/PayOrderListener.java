/*
 * Handles the server's reply to an order-creation request. It stores the returned user id,
 * decrypts the payment payload and hands it to the WeChat or Alipay service chosen by payType. The
 * per-order listener it passes along reads this object's fields to reach the caller's callbacks.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.xiang.yun.common.base.services.IAliSdkService;
import com.xiang.yun.common.base.services.IWeChatService;
import com.xiang.yun.common.base.services.function.FunctionInnerBuy;
import com.xiang.yun.encode.AESUtils;

import org.json.JSONObject;

public class PayOrderListener implements Response.Listener<JSONObject> {

    public final GlobalUserService globalUserService;
    public final ErrorCallback errorCallback;
    public final int payType;
    public final SuccessCallback<FunctionInnerBuy.OrderResult> successCallback;
    public final Activity activity;

    public PayOrderListener(GlobalUserService globalUserService, ErrorCallback errorCallback, int payType,
                     SuccessCallback<FunctionInnerBuy.OrderResult> successCallback, Activity activity) {
        this.globalUserService = globalUserService;
        this.errorCallback = errorCallback;
        this.payType = payType;
        this.successCallback = successCallback;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null reply is reported as error -1, and nothing is stored or paid.
        if (response == null) {
            String msg = StringDecoder.decode("");
            errorCallback.onError(new ApiError(-1, msg));
            return;
        }
        String orderId = response.optString(StringDecoder.decode(""));
        String encryptedPayInfo = response.optString(StringDecoder.decode(""));
        long userId = response.optLong(StringDecoder.decode(""));
        // Saved before decryption, so the id is kept even when the payment step fails.
        GlobalUserService.saveGlobalUserId(globalUserService, userId);
        try {
            String orderString = AESUtils.decrypt(encryptedPayInfo);
            // Only 1 and 2 start a payment; orderWithCommodity maps 0 to 1 and rejects other
            // values before this point.
            if (payType == 1) {
                ServiceLocator.get(IWeChatService.class).pay(GlobalUserService.getApplication(globalUserService), orderString, new WeChatPayListener(this, orderId));
            } else if (payType == 2) {
                ServiceLocator.get(IAliSdkService.class).pay(activity, orderString, orderId, new AliPayListener(this, orderId));
            }
        } catch (Exception e) {
            String errorMsg = StringDecoder.decode("");
            errorCallback.onError(new ApiError(-1, errorMsg));
        }
    }
}
