package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * Baidu ad types of AltAdLoaderFactory: 1, 2, 3, 4, 5 feed (BaiduFeedAd); 7, 9, 10, 11, 12, 13 express
 * template feed (BaiduExpressAd).
 *
 * Baidu ad type 1: feed.
 */
public class AltAdLoaderType1 extends BaiduFeedAd {
    public AltAdLoaderType1(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
