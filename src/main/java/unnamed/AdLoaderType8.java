/*
 * Exists so GDT ad type 8 has its own class; it adds nothing and passes every constructor argument
 * unchanged to TencentInterstitialAdapter.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * GDT ad type 8: interstitial.
 */
public class AdLoaderType8 extends TencentInterstitialAdapter {
    public AdLoaderType8(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
