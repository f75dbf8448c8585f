package unnamed;

import wendu.dsbridge.CompletionHandler;

/** Answers the page's adVideo call when the ad video closes. */
public class AdVideoCloseCallback {
    private final CompletionHandler handler;

    public AdVideoCloseCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    public void onClose() {
        JsBridge.completeAndRelease(handler);
    }
}
