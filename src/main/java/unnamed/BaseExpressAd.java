/*
 * Holds a loaded feed ad for a loader and reports its exposure when the loader shows it. Request
 * parameters come from a fresh Baidu builder made in createRequestBuilder, which buildRequest
 * returns, so a subclass can override the builder step and still get it through buildRequest.
 */
package unnamed;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.global.AdSourceType;

/**
 * Base of the Baidu feed loaders: the loaded ad and the request parameters.
 */
public class BaseExpressAd extends AdLoader {
    /**
     * Null until an ad is set; afterShow skips exposure while it is null.
     */
    public NativeAdData ad;

    public BaseExpressAd(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
                         AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }

    public RequestParameters.Builder createRequestBuilder() {
        return new RequestParameters.Builder();
    }

    public RequestParameters.Builder buildRequest() {
        return createRequestBuilder();
    }

    public AdSourceType getSourceType() {
        return AdSourceType.FEED;
    }

    /** The shown ad is exposed. */
    @Override
    public void afterShow() {
        if (ad != null) {
            ad.expose();
        }
        super.afterShow();
    }
}
