package unnamed;

import kotlin.Pair;
import wendu.dsbridge.CompletionHandler;

/** Answers the page's updateLocation call with latitude and longitude, or false when there is no location. */
public class LocationResultCallback {
    private final CompletionHandler handler;

    public LocationResultCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    public void onLocation(double latitude, double longitude) {
        JsBridge.completePairResult(handler, new Pair<>(latitude, longitude));
    }

    public void onFailure() {
        JsBridge.completeFalse(handler);
    }
}
