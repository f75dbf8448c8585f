/*
 * A base class of empty ad event handlers: subclasses override just the events they care about,
 * and the rest stay silent. Beyond AdListener's events, it also carries loaded AdData and an
 * AdInfo for request, show and show failure.
 */
package unnamed;

/**
 * Events of an ad handler; override the ones wanted.
 */
public class AdListenerAdapter {
    public void onAdLoaded() {
    }

    public void onAdDataLoaded(AdData data) {
    }

    public void onAdFailed(String message) {
    }

    public void onAdPlayEnd() {
    }

    public void onSkippedVideo() {
    }

    public void onAdClicked() {
    }

    public void onAdShow(AdInfo info) {
    }

    public void onAdDismiss() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onADDownLoadComplete() {
    }

    public void onAdRequest(AdInfo info) {
    }

    public void onAdShowFailed(AdInfo info) {
    }

    public void onRewardFinish() {
    }
}
