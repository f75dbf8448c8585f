package unnamed;

/** Keeps the page's adVideo callback until the ad video page closes. */
public class AdVideoCallbackHolder {
    public static final AdVideoCallbackHolder INSTANCE = new AdVideoCallbackHolder();

    private AdVideoCloseCallback callback;

    private AdVideoCallbackHolder() {
    }

    public synchronized void setCallback(AdVideoCloseCallback callback) {
        this.callback = callback;
    }

    /** Read by the ad video page when it closes. */
    public synchronized AdVideoCloseCallback getCallback() {
        return callback;
    }

    public synchronized void clearCallback() {
        callback = null;
    }
}
