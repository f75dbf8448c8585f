// Stand-in for the ad core's loader base class (the app maker's ad SDK, not served): one loader per ad source and format.
package com.xiang.yun.major.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.ads.LiteAbstractAD;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import unnamed.AdContainer;
import unnamed.AdListener;
import unnamed.AdSlot;

/**
 * The loaders name one role in several ways; each role has one implementation here and its other
 * names hand on to it (e.g. {@code load()} calls {@code loadAd()}, {@code show()} calls {@code showAd()}).
 */
public class AdLoader {
    private static final String TAG = "AdLoader";

    public final Context context;
    public final AdSlot adSlot;
    public final PositionConfigBean.PositionConfigItem positionConfig;
    public final AdContainer adContainer;
    // the loader's listener, under both names the loaders use
    public AdListener adListener;
    public AdListener listener;
    // the source's ad id, under the names the loaders use
    public final String positionId;
    public final String placeId;
    public final String slotValue;
    public final String posId;
    public final String adSlotId;
    public final String adUnitId;
    public final String sourceName;
    // the string argument (bid token), under the names the loaders use
    public final String bidToken;
    public final String extraData;
    public final String adCode;

    public boolean pending;   // a request is on its way
    public boolean ready;     // an ad is loaded and not shown yet (adLoaded: the same)
    public boolean adLoaded;
    public boolean destroyed;
    public int winPrice;
    public int videoMuteMode; // 0: network default, 1: muted, other: with sound
    public double ecpm;
    public String ecpmLevel;
    public Map<String, Object> extraInfo;
    public int loadStatus;
    public int errorCode;
    public String errorMessage;

    public AdLoader(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
                    AdListener adListener, AdContainer adContainer, String bidToken) {
        this.context = context;
        this.adSlot = adSlot;
        this.positionConfig = positionConfig;
        this.adContainer = adContainer;
        this.adListener = adListener;
        this.listener = adListener;
        String id = adSlot != null ? adSlot.getPositionId() : null;
        this.positionId = id;
        this.placeId = id;
        this.slotValue = id;
        this.posId = id;
        this.adSlotId = id;
        this.adUnitId = id;
        this.sourceName = adSlot != null ? adSlot.getSourceType() : null;
        this.bidToken = bidToken;
        this.extraData = bidToken;
        this.adCode = bidToken;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdSlot getAdSource() {
        return adSlot;
    }

    public AdSlot getAdSlot() {
        return getAdSource();
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    // ---- load and show ----

    public void load() {
        pending = true;
        loadAd();
    }

    public void loadAd() {
        callbackLoadFailed(getClass().getSimpleName() + " cannot load");
    }

    public void show(Activity activity) {
        showAd(activity);
    }

    public void showAd(Activity activity) {
        callbackShowFailed(getClass().getSimpleName() + " cannot show");
    }

    /** The ad is on screen: it is used up. */
    public void afterShow() {
        ready = false;
        adLoaded = false;
    }

    public void notifyShown() {
        afterShow();
    }

    public boolean isReady() {
        return isAvailable();
    }

    public boolean isAvailable() {
        return isValid();
    }

    public boolean isValid() {
        return isPreloadable();
    }

    public boolean isPreloadable() {
        return ready || adLoaded;
    }

    public void destroy() {
        destroyAd();
    }

    public void destroyAd() {
        destroyed = true;
        pending = false;
        ready = false;
        adLoaded = false;
        adListener = null;
        listener = null;
    }

    // ---- failures and tracking ----

    /** A load failed: tells the listener, which goes on to the next source. */
    public void callbackLoadFailed(String message) {
        pending = false;
        errorMessage = message;
        if (adListener != null) {
            adListener.onAdFailed(message);
        }
    }

    public void reportLoadError(String message) {
        callbackLoadFailed(message);
    }

    public void notifyLoadError(String message) {
        callbackLoadFailed(message);
    }

    public void setLoadFailMessage(String message) {
        callbackLoadFailed(message);
    }

    public void onError(String message) {
        callbackLoadFailed(message);
    }

    /** After a failure: this loader holds no ad; the next source takes over. */
    public void loadNext() {
        pending = false;
        ready = false;
        adLoaded = false;
    }

    public void markLoadFailed() {
        loadNext();
    }

    public void resetAdState() {
        loadNext();
    }

    public void clearState() {
        loadNext();
    }

    public void callbackShowFailed(String message) {
        errorMessage = message;
        if (adListener != null) {
            adListener.onAdShowFailed(message);
        }
    }

    public void reportError(int code, String message) {
        errorCode = code;
        errorMessage = message;
        Log.w(TAG, positionId + " error " + code + ": " + message);
    }

    public void notifyShowFailed(int code, String message) {
        reportError(code, message);
        callbackShowFailed(message);
    }

    public void recordLoadResult(String message, int code, int status) {
        loadStatus = status;
        errorCode = code;
        Log.d(TAG, positionId + " load status " + status + " code " + code + " " + message);
    }

    public void trackEvent(String message, int code, int status) {
        recordLoadResult(message, code, status);
    }

    public void reportFailure(String message, int code, int status) {
        recordLoadResult(message, code, status);
    }

    // ---- price and bidding ----

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setEcpmInfo(int ecpm, String ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
        setEcpm(ecpm);
    }

    public void setEcpm(int ecpm, String ecpmLevel) {
        setEcpmInfo(ecpm, ecpmLevel);
    }

    public void setPrice(int ecpm, String ecpmLevel) {
        setEcpmInfo(ecpm, ecpmLevel);
    }

    /** A price level as the network gives it ("123.4"); 0 when it is none. */
    public double parseEcpm(String ecpmLevel) {
        if (TextUtils.isEmpty(ecpmLevel)) {
            return 0;
        }
        try {
            return Double.parseDouble(ecpmLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double convertEcpm(String ecpmLevel) {
        return parseEcpm(ecpmLevel);
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isBidSupported() {
        return isBiddingSupported();
    }

    public boolean isBiddingSupported() {
        return positionConfig != null && positionConfig.isBidding();
    }

    public boolean isBiddingAd() {
        return isBidSupported();
    }

    public boolean isEcpmEnabled() {
        return isBidSupported();
    }

    /** Win notice at {@link #winPrice}. */
    public void notifyBidWin() {
        reportWin();
    }

    public void reportWin() {
        // the network's ad object takes the notice (subclasses)
    }

    public void notifyBidLoss(String winnerId, int winnerPrice) {
        reportLoss(winnerId, winnerPrice);
    }

    public void reportLoss(String winnerId, int winnerPrice) {
        // the network's ad object takes the notice (subclasses)
    }

    // ---- raw data ----

    public Object getBiddingInfo() throws Throwable {
        return getAdData();
    }

    public Object getAdData() throws Throwable {
        return getRawResponse();
    }

    public Object getRawResponse() throws Throwable {
        return null;
    }

    public Object getNativeResponseObject() {
        return getNativeObject();
    }

    public Object getNativeObject() {
        return null;
    }

    public JSONObject toBiddingJson(LiteAbstractAD ad) throws Throwable {
        return ad == null ? null : biddingJson(ad.getECPM(), ad.getECPMLevel(), ad.getExtraInfo());
    }

    protected static JSONObject biddingJson(int ecpm, String ecpmLevel, Map<String, Object> extraInfo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ecpm", ecpm);
        json.put("ecpmLevel", ecpmLevel);
        if (extraInfo != null) {
            json.put("extraInfo", new JSONObject(extraInfo));
        }
        return json;
    }
}
