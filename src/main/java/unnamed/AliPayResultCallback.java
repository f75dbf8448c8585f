package unnamed;

/** Result of an Alipay payment. */
public interface AliPayResultCallback {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
