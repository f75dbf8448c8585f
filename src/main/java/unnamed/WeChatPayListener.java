/*
 * Turns the result of one IWeChatService pay call into the caller's callbacks. Success and failure
 * each go first to PaymentReporter, then to the callback held by the owning PayOrderListener, then
 * into a tracking event.
 */
package unnamed;

import com.xiang.yun.common.base.services.function.FunctionInnerBuy;

public class WeChatPayListener implements PayResultCallback {

    public final PayOrderListener outer;
    public final String orderId;

    public WeChatPayListener(PayOrderListener outer, String orderId) {
        this.outer = outer;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess() {
        PaymentReporter.reportSuccess(orderId);
        FunctionInnerBuy.OrderResult orderResult = new FunctionInnerBuy.OrderResult();
        orderResult.setOrderId(orderId);
        outer.successCallback.onSuccess(orderResult);
        // Success is tracked with state 200 and an empty tip, while a failure passes the SDK's
        // code and message instead.
        GlobalUserService.reportTrackEvent(outer.globalUserService, orderId, outer.payType, 200, "");
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        PaymentReporter.reportFailure(errorCode, errorMessage);
        outer.errorCallback.onError(new ApiError(errorCode, errorMessage));
        GlobalUserService.reportTrackEvent(outer.globalUserService, orderId, outer.payType, errorCode, errorMessage);
    }
}
