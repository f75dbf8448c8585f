package unnamed;

/** Reports the outcome of payments to the log. */
public class PaymentReporter {
    private static final String TAG = "Payment";

    public static void reportSuccess(String orderId) {
        LogUtil.d(TAG, "paid order " + orderId);
    }

    public static void reportFailure(int errorCode, String errorMessage) {
        LogUtil.d(TAG, "payment failed: " + errorCode + " " + errorMessage);
    }
}
