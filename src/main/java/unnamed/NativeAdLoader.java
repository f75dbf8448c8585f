package unnamed;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xiang.yun.component.views.style.INativeAdRender;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import org.json.JSONObject;

/**
 * Base of the loaders of self-rendered native ads: the loaded ad's presenter and its render.
 */
public class NativeAdLoader extends AdLoader {
    public AdResult adPresenter;
    public INativeAdRender render;

    public NativeAdLoader(Context context, AdSlot adSlot, PositionConfigBean.PositionConfigItem positionConfig,
                          AdListener adListener, AdContainer adContainer, String bidToken) {
        super(context, adSlot, positionConfig, adListener, adContainer, bidToken);
    }

    public JSONObject buildAdInfoJson(NativeUnifiedADData data) throws Throwable {
        return data == null ? null : biddingJson(data.getECPM(), data.getECPMLevel(), data.getExtraInfo());
    }

    public boolean isExposureEnabled() {
        return isReady();
    }

    /** The shown ad is exposed through its presenter. */
    @Override
    public void afterShow() {
        if (adPresenter != null && isExposureEnabled()) {
            adPresenter.expose();
        }
        super.afterShow();
    }

    public INativeAdRender bindRender(INativeAdRender render) {
        this.render = render;
        return render;
    }

    public void onResume() {
        // nothing to resume in the base; loaders resume their network's ad
    }
}
