/*
 * Exists so Baidu ad type 4 has its own class; it adds nothing and passes every constructor
 * argument unchanged to BaiduFeedAd.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * Baidu ad type 4: feed.
 */
public class AltAdLoaderType4 extends BaiduFeedAd {
    public AltAdLoaderType4(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
