package unnamed;

/** Result of a WeChat payment. */
public interface PayResultCallback {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
