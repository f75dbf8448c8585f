package unnamed;

/**
 * Told when a native ad is exposed; reports it to the listener as shown.
 */
public class ExposureListener {
    private final AdListener listener;
    public final Object tag;

    public ExposureListener(AdListener listener, Object tag) {
        this.listener = listener;
        this.tag = tag;
    }

    public void onExposure() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }
}
