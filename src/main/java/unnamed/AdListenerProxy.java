/*
 * Forwards each AdListener event to a wrapped listener, checking for null before every call, so a
 * proxy built with a null listener silently drops all events. The tag is stored once and never
 * read here; callers can use it to attach their own marker to the proxy.
 */
package unnamed;

/**
 * Hands every event on to a listener (null: drops them).
 */
public class AdListenerProxy implements AdListener {
    /**
     * May be null; each forwarding method checks it before the call instead of failing.
     */
    private final AdListener listener;
    public final Object tag;

    public AdListenerProxy(AdListener listener, Object tag) {
        this.listener = listener;
        // Public and final, so it can be read directly but not reassigned after construction.
        this.tag = tag;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(String message) {
        if (listener != null) {
            listener.onAdFailed(message);
        }
    }

    @Override
    public void onAdShowed() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    @Override
    public void onAdShowFailed(String message) {
        if (listener != null) {
            listener.onAdShowFailed(message);
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onCountdownEnd() {
        if (listener != null) {
            listener.onCountdownEnd();
        }
    }
}
