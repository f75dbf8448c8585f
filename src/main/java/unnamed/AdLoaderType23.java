/*
 * Exists so GDT ad type 23 has its own class; it adds nothing and passes every constructor
 * argument unchanged to SplashAdAdapter.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/**
 * GDT ad type 23: splash.
 */
public class AdLoaderType23 extends SplashAdAdapter {
    public AdLoaderType23(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }
}
