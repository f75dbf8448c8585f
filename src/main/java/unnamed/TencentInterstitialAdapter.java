/*
 * Adapts the SDK's UnifiedInterstitialAD to the AdLoader base class. loadAd builds the SDK ad
 * object with a listener that relays SDK events back into this loader, and showAd, the bidding
 * methods, win and loss reporting and destroy then act on that same object. The interstitialAD
 * field is the shared state: it stays null until loadAd finds an Activity. The listener reaches
 * the loader's fields through static accessors that read or write positionId, adListener, ready
 * and interstitialAD on the instance passed in. Each method measures its own elapsed time and
 * prints it only when it exceeds a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import org.json.JSONObject;

public class TencentInterstitialAdapter extends AdLoader {

    /**
     * Assigned only in loadAd; null before loading or when no Activity was available, which is why
     * showAd, reportWin, reportLoss, destroy and applyVideoOption check it before use.
     */
    public UnifiedInterstitialAD interstitialAD;

    public TencentInterstitialAdapter(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfigItem, adListener, adContainer, bidToken);
    }

    @Override
    public void loadAd() {
        // Start time for the elapsed-time check at the end of the method; every method below
        // repeats this pattern.
        long currentTimeMillis = System.currentTimeMillis();
        // The SDK ad object needs an Activity, so without one the load is marked failed and then
        // reported as an error, in the same order onNoAD uses, and no listener is ever created.
        if (getActivity() == null) {
            String errorMessage = StringDecoder.decode("");
            markLoadFailed();
            reportLoadError(errorMessage);
            if (AppEnv.isDebug()) {
                // Debug builds also show a short toast combining a decoded prefix, sourceName and
                // the error message.
                Toast.makeText(context, StringDecoder.decode("") + sourceName + " " + errorMessage, Toast.LENGTH_SHORT).show();
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            // Prints only when the elapsed time exceeds the fixed threshold; the return right
            // after skips all SDK setup.
            if (currentTimeMillis2 > 1744800835148L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
            }
            return;
        }
        // A new listener is created for each load; its callbacks reach this loader's state through
        // the static accessors further down.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long currentTimeMillis = System.currentTimeMillis();
                String str = TencentInterstitialAdapter.getPosIdOnLoad(TencentInterstitialAdapter.this);
                StringDecoder.decode("");
                // The price, price level and extra info are copied from the loaded SDK ad before
                // ready is set, so code reacting to onAdLoaded already sees the eCPM values.
                TencentInterstitialAdapter.this.setEcpm(TencentInterstitialAdapter.getInterstitialAD(TencentInterstitialAdapter.this).getECPM(), TencentInterstitialAdapter.getInterstitialAD(TencentInterstitialAdapter.this).getECPMLevel());
                TencentInterstitialAdapter.this.setExtraInfo(TencentInterstitialAdapter.getInterstitialAD(TencentInterstitialAdapter.this).getExtraInfo());
                // ready becomes true only in this callback; a failed load goes through onNoAD,
                // which marks the load failed instead.
                TencentInterstitialAdapter.setReady(TencentInterstitialAdapter.this, true);
                // The null check and the call use two different accessors, but both return the
                // same adListener field.
                if (TencentInterstitialAdapter.getListenerForLoad(TencentInterstitialAdapter.this) != null) {
                    TencentInterstitialAdapter.getListenerOnLoad(TencentInterstitialAdapter.this).onAdLoaded();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }

            // Video caching, opening, leaving the app and the render results are not forwarded to
            // the listener; these callbacks only run the timing check.
            @Override
            public void onVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                String str = TencentInterstitialAdapter.getPosIdOnError(TencentInterstitialAdapter.this);
                String errorMsg = adError.getErrorMsg();
                String errorMessage = StringDecoder.decode("") + errorMsg;
                // On failure, the event is tracked, the load is marked failed through resetAd, and
                // the SDK error code, a decoded separator and the error message are passed to
                // reportLoadError through notifyError.
                TencentInterstitialAdapter.this.trackEvent("", 0, 3);
                TencentInterstitialAdapter.resetAd(TencentInterstitialAdapter.this);
                TencentInterstitialAdapter.notifyError(TencentInterstitialAdapter.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }

            @Override
            public void onADOpened() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }

            @Override
            public void onADExposure() {
                long currentTimeMillis = System.currentTimeMillis();
                String str = TencentInterstitialAdapter.getPosIdOnExposure(TencentInterstitialAdapter.this);
                StringDecoder.decode("");
                // Exposure maps to onAdShowed, a click to onAdClicked and a close to onAdClosed,
                // each only when a listener is set.
                if (TencentInterstitialAdapter.getListenerForExposure(TencentInterstitialAdapter.this) != null) {
                    TencentInterstitialAdapter.getListenerOnExposure(TencentInterstitialAdapter.this).onAdShowed();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }

            @Override
            public void onADClicked() {
                long currentTimeMillis = System.currentTimeMillis();
                String str = TencentInterstitialAdapter.getPosIdOnClick(TencentInterstitialAdapter.this);
                StringDecoder.decode("");
                if (TencentInterstitialAdapter.getListenerForClick(TencentInterstitialAdapter.this) != null) {
                    TencentInterstitialAdapter.getListenerOnClick(TencentInterstitialAdapter.this).onAdClicked();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }

            @Override
            public void onADLeftApplication() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }

            @Override
            public void onADClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                String str = StringDecoder.decode("");
                if (TencentInterstitialAdapter.getListenerForClose(TencentInterstitialAdapter.this) != null) {
                    TencentInterstitialAdapter.getListenerOnClose(TencentInterstitialAdapter.this).onAdClosed();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }

            @Override
            public void onRenderSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }

            @Override
            public void onRenderFail() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744800835148L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
                }
            }
        };
        Activity activity = getActivity();
        // Without a bid token the three-argument constructor is used; with one, the five-argument
        // constructor carries the token, with null in its fourth slot.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAD = new UnifiedInterstitialAD(activity, adUnitId, unifiedInterstitialADListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, adUnitId, unifiedInterstitialADListener, null, bidToken);
        }
        // Video options are applied to the new ad object before loadAD is called, and applied
        // again in showAd.
        applyVideoOption();
        // The outcome of the load is reported later to the listener's onADReceive or onNoAD, not
        // returned from this call.
        interstitialAD.loadAD();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
    }

    @Override
    public boolean isBiddingSupported() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        // This adapter always reports bidding support.
        return true;
    }

    @Override
    public Object getBiddingInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Delegates to buildBiddingInfo, which passes interstitialAD to the base class's
        // toBiddingJson; before loadAd that field is still null.
        JSONObject buildBiddingInfo = buildBiddingInfo();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return buildBiddingInfo;
    }

    public JSONObject buildBiddingInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject biddingJson = toBiddingJson(interstitialAD);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return biddingJson;
    }

    @Override
    public void reportWin() {
        long currentTimeMillis = System.currentTimeMillis();
        LiteAbstractAD liteAbstractAD = interstitialAD;
        if (liteAbstractAD != null) {
            // Sends the inherited winPrice to the SDK; nothing is sent before loadAd has created
            // the ad object.
            liteAbstractAD.sendWinNotification(winPrice);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class is torn down first, and then the SDK ad object, if one was created.
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
    }

    @Override
    public void reportLoss(String lossSdk, int lossPrice) {
        long currentTimeMillis = System.currentTimeMillis();
        if (interstitialAD != null) {
            String errorMessage = StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") + adUnitId + StringDecoder.decode("") + lossSdk + StringDecoder.decode("") + lossPrice;
            // The SDK receives lossPrice, the fixed value 1 and lossSdk; the string built just
            // above is not passed to it.
            interstitialAD.sendLossNotification(lossPrice, 1, lossSdk);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (interstitialAD != null) {
            // Options are reapplied just before showing, so the SDK is given the value
            // videoMuteMode holds at show time rather than at load time.
            applyVideoOption();
            interstitialAD.show(activity);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
    }

    public final void applyVideoOption() {
        long currentTimeMillis = System.currentTimeMillis();
        if (interstitialAD != null) {
            int muteMode = videoMuteMode;
            // 0 leaves the SDK default; 1 mutes, any other value plays with sound
            if (muteMode != 0) {
                // Auto-play and the detail page share one flag: mode 1 gives muted true for both,
                // while mode 2 or any other non-zero value gives false for both.
                boolean muted = muteMode == 1;
                interstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build());
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
    }

    /**
     * The static accessors below serve the listener callbacks. Each reads or writes one field of
     * the adapter passed in and runs the timing check, and several of them return the same
     * adListener under different names.
     */
    public static String getPosIdOnClick(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = tencentInterstitialAdapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return positionId;
    }

    /**
     * Returns adListener, which onADClicked calls onAdClicked on after getListenerForClick has
     * checked it is not null.
     */
    public static AdListener getListenerOnClick(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = tencentInterstitialAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return listener;
    }

    public static AdListener getListenerForExposure(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = tencentInterstitialAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return listener;
    }

    /**
     * Returns the same adListener field as getListenerForExposure; onADExposure uses this one to
     * call onAdShowed.
     */
    public static AdListener getListenerOnExposure(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = tencentInterstitialAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return listener;
    }

    public static String getPosIdOnExposure(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = tencentInterstitialAdapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return positionId;
    }

    public static AdListener getListenerForLoad(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = tencentInterstitialAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return listener;
    }

    /**
     * Returns the value it stored, so a call can also serve as an expression.
     */
    public static boolean setReady(TencentInterstitialAdapter tencentInterstitialAdapter, boolean ready) {
        long currentTimeMillis = System.currentTimeMillis();
        tencentInterstitialAdapter.ready = ready;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return ready;
    }

    /**
     * Returns the field as it currently stands; onADReceive calls this three times, and each call
     * reads the same ad object.
     */
    public static UnifiedInterstitialAD getInterstitialAD(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = tencentInterstitialAdapter.interstitialAD;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return unifiedInterstitialAD;
    }

    /**
     * Marks the given adapter's load as failed through the base class; onNoAD calls it before
     * notifyError.
     */
    public static void resetAd(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        tencentInterstitialAdapter.markLoadFailed();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
    }

    /**
     * Reads positionId on behalf of onADReceive.
     */
    public static String getPosIdOnLoad(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = tencentInterstitialAdapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return positionId;
    }

    public static AdListener getListenerOnLoad(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = tencentInterstitialAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return listener;
    }

    public static AdListener getListenerForClick(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = tencentInterstitialAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return listener;
    }

    /**
     * Used by onADClosed for its null check, with getListenerOnClose supplying the listener it
     * then calls.
     */
    public static AdListener getListenerForClose(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = tencentInterstitialAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return listener;
    }

    public static AdListener getListenerOnClose(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = tencentInterstitialAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return listener;
    }

    /**
     * Reads positionId when the SDK reports that no ad is available.
     */
    public static String getPosIdOnError(TencentInterstitialAdapter tencentInterstitialAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = tencentInterstitialAdapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
        return positionId;
    }

    /**
     * Forwards the message built in onNoAD to reportLoadError, the same reporting path loadAd uses
     * when no Activity exists.
     */
    public static void notifyError(TencentInterstitialAdapter tencentInterstitialAdapter, String errorMessage) {
        long currentTimeMillis = System.currentTimeMillis();
        tencentInterstitialAdapter.reportLoadError(errorMessage);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744800835148L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(""));
        }
    }
}
