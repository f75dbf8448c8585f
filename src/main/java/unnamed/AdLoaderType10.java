/*
 * Exists so GDT ad type 10 has its own class; it adds nothing and passes every constructor
 * argument unchanged to GdtNativeAd.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * GDT ad type 10: native.
 */
public class AdLoaderType10 extends GdtNativeAd {
    public AdLoaderType10(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
