package unnamed;

import com.blizzard.tool.network.response.IResponse;
import com.renrilin.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

/** A/B test settings from the backend. */
public class AbTestApi {
    public static void requestMyViewPopUps(IResponse<ABTestMyViewPopUpsInfo> callback) {
        HttpRequest.create(ApiUrls.getUrl("/api/abtest/my-view-popups")).enqueue(ABTestMyViewPopUpsInfo.class, callback);
    }
}
