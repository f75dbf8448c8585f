/*
 * Adapts an SDK splash ad to the AdLoader flow. load builds a listener and fetches the ad without
 * showing it. The listener records ECPM and extra info, marks the ad loaded, and forwards show,
 * click, close and countdown events to adListener. A no-ad result after loading counts as a show
 * failure; before loading it counts as a load failure and hands over to loadNext. showAd displays
 * into the container only when both the activity and the container view are usable, and the
 * bidding hooks send win and loss notices through the same ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import org.json.JSONObject;

public class SplashAdAdapter extends AdLoader {

    /**
     * Stays null until load runs. showAd and buildBiddingJson dereference it without a check, so
     * load must come first.
     */
    public SplashAD splashAd;
    /**
     * Nothing shown resets it, so onCountdownEnd is forwarded at most once per adapter.
     */
    public boolean tickHandled;
    /**
     * Decides whether a later onNoAD is treated as a show failure or as a load failure.
     */
    public boolean loaded;

    public SplashAdAdapter(Context context, AdSlot slot, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdContainer adContainer, String bidToken) {
        super(context, slot, positionConfigItem, listener, adContainer, bidToken);
    }

    @Override
    public void load() {
        SplashADListener splashListener = new SplashADListener() {

            @Override
            public void onADDismissed() {
                StringDecoder.decode("");
                if (getCloseCallback() != null) {
                    getCloseListener().onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null error falls back to code 500 with an empty message.
                int code = adError != null ? adError.getErrorCode() : 500;
                String message = adError != null ? adError.getErrorMsg() : "";
                String errorCode = StringDecoder.decode("") + code
                        + StringDecoder.decode("") + message;
                setPending(false);
                // Once loaded, the failure goes to callbackShowFailed. Otherwise the load result
                // is recorded, callbackLoadFailed runs, and loadNext continues the chain.
                if (isLoaded()) {
                    reportError(code, message);
                    dispatchErrorText(code + StringDecoder.decode("") + message);
                } else {
                    recordLoadResult("", 0, 3);
                    dispatchFailText(code + StringDecoder.decode("") + message);
                    runAfterNoAd();
                }
            }

            @Override
            public void onADPresent() {
                StringDecoder.decode("");
                if (getPresentCallback() != null) {
                    getPresentListener().onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (getClickListener() != null) {
                    getClickCallback().onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // notify only once, when the countdown is about to end
                if (millisUntilFinished <= 900 && getTickCallback() != null && !isTickHandled()) {
                    String text = StringDecoder.decode("") + millisUntilFinished;
                    getTickListener().onCountdownEnd();
                    setTickHandled(true);
                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // splashAd is assigned before fetchAdOnly starts the fetch, so it is set by the
                // time this runs.
                setEcpmInfo(splashAd.getECPM(),splashAd.getECPMLevel());
                setExtraInfo(splashAd.getExtraInfo());
                setLoaded(true);
                if (getLoadCallback() != null) {
                    getLoadListener().onAdLoaded();
                }
            }

        };
        // A null or empty bidToken selects the constructor without a token; both forms pass the
        // same 5000 value.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashListener, 5000, bidToken);
        }

        // Only fetches the ad; showAd later draws it into the container.
        splashAd.fetchAdOnly();
    }

    @Override
    public boolean isPreloadable() {
        return true;
    }

    @Override
    public void show(Activity activity) {
        showAd(activity);
    }

    public final void showAd(Activity activity) {
        boolean adReady = adContainer != null && adContainer.getContainer() != null;
        boolean canShowNow = activity != null && !activity.isFinishing();
        // Checked only when the container exists, which avoids a null dereference. Example: a
        // finishing activity makes canShow false, which leads to reportError(-500) and
        // callbackShowFailed.
        boolean isAttachedToWin = adReady && adContainer.getContainer().isAttachedToWindow();
        boolean canShow = isAttachedToWin && canShowNow;
        String error = StringDecoder.decode("") + canShow;
        if (canShow) {
            splashAd.showAd(adContainer.getContainer());
        } else {
            StringDecoder.decode("");
            reportError(-500, StringDecoder.decode(""));
            callbackShowFailed(StringDecoder.decode(""));
        }
    }

    @Override
    public boolean isBidSupported() {
        return true;
    }

    @Override
    public Object getBiddingInfo() throws Throwable {
        return buildBiddingJson();
    }

    public JSONObject buildBiddingJson() throws Throwable {
        return toBiddingJson(splashAd);
    }

    @Override
    public void notifyBidWin() {
        LiteAbstractAD ad = this.splashAd;
        if (ad != null) {
            // winPrice comes from AdLoader.
            ad.sendWinNotification(winPrice);
        }
    }

    @Override
    public void notifyBidLoss(String winnerAdnId, int price) {
        if (splashAd != null) {
            String text = StringDecoder.decode("") + getAdSource().getSourceType()
                    + StringDecoder.decode("") + adCode
                    + StringDecoder.decode("")
                    + winnerAdnId + StringDecoder.decode("") + price;
            // The loss notice carries the price, a fixed 1 and the winning source id.
            splashAd.sendLossNotification(price, 1, winnerAdnId);
        }
    }

    /**
     * This accessor and every AdListener accessor below return the same adListener, so a null
     * check through one guards the call made through another.
     */
    private AdListener getCloseCallback() {
        return adListener;
    }

    private AdListener getTickListener() {
        return adListener;
    }

    private boolean isLoaded() {
        return loaded;
    }

    private AdListener getLoadListener() {
        return adListener;
    }

    private boolean setLoaded(boolean loaded) {
        return this.loaded = loaded;
    }

    private boolean isTickHandled() {
        return tickHandled;
    }

    private AdListener getClickCallback() {
        return adListener;
    }

    private void dispatchErrorText(String errorText) {
        callbackShowFailed(errorText);
    }

    private AdListener getClickListener() {
        return adListener;
    }

    private AdListener getTickCallback() {
        return adListener;
    }

    private AdListener getPresentListener() {
        return adListener;
    }

    private AdListener getPresentCallback() {
        return adListener;
    }

    private AdListener getCloseListener() {
        return adListener;
    }

    private void dispatchFailText(String errorText) {
        callbackLoadFailed(errorText);
    }

    private void runAfterNoAd() {
        loadNext();
    }

    /**
     * pending is inherited and is cleared when no ad arrives.
     */
    private boolean setPending(boolean pending) {
        return this.pending = pending;
    }

    private boolean setTickHandled(boolean tickHandled) {
        return this.tickHandled = tickHandled;
    }

    private AdListener getLoadCallback() {
        return adListener;
    }

}
