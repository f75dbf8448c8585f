/*
 * Loads one native ad through NativeUnifiedAD and keeps the first returned ad in nativeAd, which
 * is then read by showing, render binding, resume, destroy and the bidding win and loss reports.
 * loadAd must run first. Until its listener receives a non-empty list, nativeAd stays null and the
 * guarded methods do nothing. On success the price and extra info are recorded, an AdResult
 * presenter is built, adLoaded is set and the listener is told. On an empty list or a no-ad error
 * the state is reset and a load error is reported instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xiang.yun.component.views.style.INativeAdRender;
import com.xiang.yun.component.views.style.NativeAdStyle29;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAd extends NativeAdLoader {
    /**
     * Null until onADLoaded receives a non-empty list, so every method below that touches it
     * checks for null first.
     */
    public NativeUnifiedADData nativeAd;

    public GdtNativeAd(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem item, AdListener listener,
                       AdContainer adContainer, String bidToken) {
        super(context, adSlot, item, listener, adContainer, bidToken);
    }

    @Override
    public void loadAd() {
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // Only the first entry is used, matching the single ad requested by loadData(1); a
                // null or empty list is handled as a failed load.
                if (adList != null && !adList.isEmpty()) {
                    nativeAd = adList.get(0);
                    setPrice(nativeAd.getECPM(), nativeAd.getECPMLevel());
                    setExtraInfo(nativeAd.getExtraInfo());
                    // The presenter wraps the loaded ad together with the slot and position ids
                    // and the listener; showAd attaches exposure callbacks to it.
                    adPresenter = new AdResult(nativeAd, adSlotId, getAdSlot().getSourceType(),
                            posId, listener);
                    // Set only after price, extra info and presenter are in place, so the listener
                    // callback sees a fully loaded state.
                    adLoaded = true;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    // State is reset before the error is reported, so listeners reacting to the
                    // error see no leftover ad.
                    resetAdState();
                    notifyLoadError(StringDecoder.decode(""));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                reportFailure("", 0, 3);
                StringBuilder errorMsg = new StringBuilder();
                errorMsg.append(StringDecoder.decode("")).append(adError.getErrorCode())
                        .append(StringDecoder.decode("")).append(adError.getErrorMsg());
                resetAdState();
                // The reported message joins the SDK error code and error message.
                notifyLoadError(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };

        NativeUnifiedAD adManager;
        // extraData is passed only when non-empty; both null and "" use the three-argument
        // constructor.
        if (TextUtils.isEmpty(extraData)) {
            adManager = new NativeUnifiedAD(context, posId, nativeADUnifiedListener);
        } else {
            adManager = new NativeUnifiedAD(context, posId, nativeADUnifiedListener, extraData);
        }

        // Requests one ad; the result arrives later in the listener above, not on return.
        adManager.loadData(1);
    }

    public JSONObject getAdInfoJson() throws Throwable {
        // Passes null if called before a successful load.
        return buildAdInfoJson(nativeAd);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        if (adPresenter != null) {
            // An exposure callback is attached only after a successful load, but notifyShown runs
            // either way.
            adPresenter.addExposureCallback(new ExposureListener(listener, null) {
                @Override
                public void onExposure() {
                    super.onExposure();
                }
            });
        }
        notifyShown();
    }

    @Override
    public Object getAdData() throws Throwable {
        return getAdInfoJson();
    }

    @Override
    public INativeAdRender bindRender(INativeAdRender adRender) {
        // Only NativeAdStyle29 renders receive the app details; every render still goes through
        // the superclass binding.
        if (adRender instanceof NativeAdStyle29) {
            applyAppInfo((NativeAdStyle29) adRender);
        }
        return super.bindRender(adRender);
    }

    @Override
    public void destroyAd() {
        // The superclass is torn down first, then the SDK ad is destroyed.
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    public void applyAppInfo(NativeAdStyle29 adRender) {
        // Needs both a loaded ad and app info; otherwise the render is left unchanged.
        if (nativeAd != null && nativeAd.getAppMiitInfo() != null) {
            adRender.setAdAppVersionName(nativeAd.getAppMiitInfo().getVersionName());
            adRender.setAdAppAuthorName(nativeAd.getAppMiitInfo().getAuthorName());
            adRender.setAdAppPrivacyAgreement(nativeAd.getAppMiitInfo().getPrivacyAgreement());
            adRender.setAdAppPermissions(nativeAd.getAppMiitInfo().getPermissionsUrl());
        }
    }

    @Override
    public void reportWin() {
        if (nativeAd != null) {
            // winPrice comes from the base loader.
            nativeAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public void reportLoss(String lossSdk, int lossPrice) {
        if (nativeAd != null) {
            String msg = StringDecoder.decode("") + getAdSlot().getSourceType() +
                    StringDecoder.decode("") + posId +
                    StringDecoder.decode("") +
                    lossSdk + StringDecoder.decode("") + lossPrice;
            // Sends the losing price and the winning SDK name to the SDK ad.
            nativeAd.sendLossNotification(lossPrice, 1, lossSdk);
        }
    }

}
