/*
 * Exists so Baidu ad type 3 has its own class; it adds nothing and passes every constructor
 * argument unchanged to BaiduFeedAd.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * Baidu ad type 3: feed.
 */
public class AltAdLoaderType3 extends BaiduFeedAd {
    public AltAdLoaderType3(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
