/*
 * Exists so Baidu ad type 11 has its own class; it adds nothing and passes every constructor
 * argument unchanged to BaiduExpressAd.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * Baidu ad type 11: express template feed.
 */
public class AltAdLoaderType11 extends BaiduExpressAd {
    public AltAdLoaderType11(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
