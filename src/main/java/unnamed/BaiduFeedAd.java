/*
 * Adapts the Baidu native feed ad SDK to the base express ad flow. loadAd requests feed ads using
 * parameters from the base request builder and keeps the first response. For a bidding slot it
 * sets the eCPM from that response, then wraps the response as the ad to show and notifies the
 * listener. Empty results and SDK failures record a message and move on through loadNext. showAd,
 * used after a load, hands the wrapped ad the activity and a listener proxy, then calls afterShow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd extends BaseExpressAd {
    public final BaiduNativeManager nativeManager;

    public BaiduFeedAd(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfigItem,
                       AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfigItem, adListener,adContainer,bidToken);
        // positionId comes from the superclass, so the manager can only be built after super() has
        // run.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Holds the first response of the latest successful load; it stays null until then. getAdData
     * and getNativeResponseObject both read it.
     */
    public NativeResponse nativeResponse;

    @Override
    public void showAd(Activity activity) {
        // When no ad was loaded, no listener is registered, but afterShow still runs.
        if (null != ad) {
            if (ad instanceof BaiduNativeAdData) {
                ((BaiduNativeAdData) ad).setActivity(activity);
            }
            ad.registerListener(new AdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        afterShow();
    }

    @Override
    public Object getAdData() throws Throwable {
        // Reads a field of the stored response by reflection, decoding the field name on each
        // call. Any reflection failure propagates to the caller as a Throwable.
        return ReflectUtils.reflect(nativeResponse).field(EncodedStrings.decode("")).get();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = createRequestBuilder().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Only the first entry is used even when several ads arrive. A null or empty list
                // is treated like a load failure.
                if (list != null && list.size() != 0) {
                    nativeResponse = list.get(0);
                    if (isBiddingAd()) {
                        double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                        setEcpm(ecpm);
                    }
                    ad = new BaiduNativeAdData(context, nativeResponse, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    setLoadFailMessage(EncodedStrings.decode(""));
                    loadNext();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String errMessage) {
                // The message joins the error code, a decoded string and the SDK text in that
                // order. onNoAd builds it the same way and also falls through to loadNext.
                String errorMessage =  errorCode + EncodedStrings.decode("") + errMessage;
                setLoadFailMessage(errorMessage);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String errMessage) {
                String errorMessage = errorCode + EncodedStrings.decode("") + errMessage;
                setLoadFailMessage(errorMessage);
                loadNext();
            }

            // Video download and landing-page close events need no handling in this adapter.
            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {
            }
        });
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public Object getNativeResponseObject() {
        return nativeResponse;
    }
}
