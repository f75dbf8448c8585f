/*
 * Exists so GDT ad type 11 has its own class; it adds nothing and passes every constructor
 * argument unchanged to GdtNativeAd.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * GDT ad type 11: native.
 */
public class AdLoaderType11 extends GdtNativeAd {
    public AdLoaderType11(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
