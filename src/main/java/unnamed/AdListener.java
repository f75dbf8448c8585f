/*
 * Lifecycle callbacks of one ad loader; each method defaults to doing nothing, so implementers
 * override only the events they need.
 */
package unnamed;

/**
 * Events of one ad loader.
 */
public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(String message) {
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed(String message) {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onCountdownEnd() {
    }
}
