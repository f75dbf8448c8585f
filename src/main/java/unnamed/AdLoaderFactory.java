/*
 * Builds an AdLoader for one ad slot. createAdLoader reads the slot's source type and the position
 * config's ad type, and only when the source type equals one fixed decoded value does it pass both
 * on to createSourceAdLoader, which picks a concrete loader class by ad type. Every branch hands
 * the same six arguments to the chosen constructor, so all loaders share one construction
 * contract. A source type that does not match, a null config or an unknown ad type all end in a
 * null return, which callers must handle.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂
 */
public class AdLoaderFactory {
    /**
     * 创建广告加载器，来源类型或广告类型不支持时返回null
     */
    public static AdLoader createAdLoader(Context context, AdSlot adSlot,
                                          PositionConfigBean.PositionConfigItem positionConfig,
                                          AdListener adListener, AdContainer adContainer,
                                          String strategyCode) {
        long startTime = System.currentTimeMillis();
        // The default keeps a null adSlot from throwing here; sourceType is the receiver of the
        // equals check below, so it must hold a non-null String.
        String sourceType = "";
        if (adSlot != null) {
            sourceType = adSlot.getSourceType();
        }
        // -1 matches no case in the switch, so a null positionConfig yields no loader even when
        // the source type matches.
        int adType = -1;
        if (positionConfig != null) {
            adType = positionConfig.getAdType();
        }
        AdLoader adLoader = null;
        if (sourceType.equals(StringDecoder.decode(""))) {
            adLoader = createSourceAdLoader(context, adSlot, positionConfig, adListener, adContainer, strategyCode, adType);
        }
        long consumeTime = System.currentTimeMillis() - startTime;
        if (consumeTime > 1744800835150L) {
            System.out.println(consumeTime + StringDecoder.decode(""));
        }
        return adLoader;
    }


    /**
     * Maps the ad type to a loader class: for example, adType 13 gives AdLoaderType13 and adType
     * 22 gives AdLoaderType22. Eleven types are handled (3, 6 through 13, 22 and 23), and any
     * other value, including the -1 default, leaves the result null.
     */
    private static AdLoader createSourceAdLoader(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
                                                 AdListener adListener, AdContainer adContainer, String strategyCode, int adType) {
        AdLoader adLoader = null;
        switch (adType) {
            case 13: {
                adLoader = new AdLoaderType13(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            }
            case 23:
                adLoader = new AdLoaderType23(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 6:
                adLoader = new AdLoaderType6(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 7:
                adLoader = new AdLoaderType7(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 8:
                adLoader = new AdLoaderType8(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 9:
                adLoader = new AdLoaderType9(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 12:
                adLoader = new AdLoaderType12(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 11:
                adLoader = new AdLoaderType11(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 10:
                adLoader = new AdLoaderType10(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 3:
                adLoader = new AdLoaderType3(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            case 22:
                adLoader = new AdLoaderType22(context, adSlot, positionConfig, adListener, adContainer, strategyCode);
                break;
            // There is no fallback loader; an unsupported type falls through with adLoader still
            // null.
            default:
                break;
        };
        return adLoader;
    }
}
