package unnamed;

/**
 * A loaded native ad; when it is exposed its listener hears it as shown.
 */
public class NativeAdData {
    private AdListener listener;

    public NativeAdData(AdListener listener) {
        this.listener = listener;
    }

    /** The listener of this ad's events from now on. */
    public void registerListener(AdListenerProxy proxy) {
        this.listener = proxy;
    }

    public void expose() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }
}
