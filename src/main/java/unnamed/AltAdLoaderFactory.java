/*
 * Builds a loader from a second family of loader classes for one ad slot. createAdLoader extracts
 * the slot's source type and the config's ad type, and only a source type equal to one fixed
 * decoded value leads to createAltAdLoader, which instantiates the AltAdLoaderType class for that
 * ad type. Each constructor receives the same six arguments unchanged. A non-matching source type,
 * a null config or an unsupported ad type gives null, so callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂
 */
public class AltAdLoaderFactory {
    /**
     * 创建广告加载器，来源类型或广告类型不支持时返回null
     */
    public static AdLoader createAdLoader(Context context, AdSlot adSlot,
                                          PositionConfigBean.PositionConfigItem positionConfig,
                                          AdListener adListener, AdContainer adContainer,
                                          String strategyCode) {
        long startTime = System.currentTimeMillis();
        // The default keeps a null adSlot from throwing here; sourceType is the receiver of the
        // equals check, so it must not be null.
        String sourceType = "";
        if (adSlot != null) {
            sourceType = adSlot.getSourceType();
        }
        // -1 is not a case in the switch, so a missing positionConfig produces no loader.
        int adType = -1;
        if (positionConfig != null) {
            adType = positionConfig.getAdType();
        }
        AdLoader adLoader = null;
        if (sourceType.equals(StringDecoder.decode(""))) {
            adLoader = createAltAdLoader(context, adSlot, positionConfig, adListener, adContainer, strategyCode, adType);
        }
        long consumeTime = System.currentTimeMillis() - startTime;
        if (consumeTime > 1744800837394L) {
            System.out.println(consumeTime + StringDecoder.decode(""));
        }
        return adLoader;
    }

    /**
     * Selects a loader class by ad type: for example, adType 1 gives AltAdLoaderType1 and adType 9
     * gives AltAdLoaderType9. Eleven types are supported (1 through 5, 7, and 9 through 13), so 6,
     * 8 and every other value return null.
     */
    private static AdLoader createAltAdLoader(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
                                              AdListener adListener, AdContainer adContainer, String strategyCode, int adType) {
        AdLoader adLoader = null;
        switch (adType) {
            case 1:
                adLoader = new AltAdLoaderType1(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 2:
                adLoader = new AltAdLoaderType2(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 3:
                adLoader = new AltAdLoaderType3(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 4:
                adLoader = new AltAdLoaderType4(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 5:
                adLoader = new AltAdLoaderType5(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 7:
                adLoader = new AltAdLoaderType7(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 10:
                adLoader = new AltAdLoaderType10(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 11:
                adLoader = new AltAdLoaderType11(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 12:
                adLoader = new AltAdLoaderType12(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 13:
                adLoader = new AltAdLoaderType13(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 9:
                adLoader = new AltAdLoaderType9(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            // An unsupported type leaves adLoader null; no default loader is built.
            default:
                break;
        };
        return adLoader;
    }
}
