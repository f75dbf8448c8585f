/*
 * Exists so Baidu ad type 12 has its own class; it adds nothing and passes every constructor
 * argument unchanged to BaiduExpressAd.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * Baidu ad type 12: express template feed.
 */
public class AltAdLoaderType12 extends BaiduExpressAd {
    public AltAdLoaderType12(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
