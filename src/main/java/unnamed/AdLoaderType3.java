package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * GDT ad types of AdLoaderFactory: 3, 13, 23 splash (SplashAdAdapter); 6, 7, 8, 9 interstitial
 * (TencentInterstitialAdapter); 10, 11, 12, 22 native (GdtNativeAd).
 *
 * GDT ad type 3: splash.
 */
public class AdLoaderType3 extends SplashAdAdapter {
    public AdLoaderType3(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
