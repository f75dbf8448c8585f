/*
 * Sends four configuration requests to the backend. Each URL is the base from ApiUrls plus a fixed
 * path, and each request is enqueued with the type its body is parsed into, so the callback
 * receives the parsed value.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.blizzard.tool.network.response.IResponse;
import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.business.net.bean.account.PlaqueConfig;
import com.renrilin.stepaward.business.net.bean.guide.GuideRewardInfo;

import java.util.List;

/** The app's configuration requests to its backend. */
public class ApiClient {

    /** The module configs: a {@code List<PlaqueConfig>}. */
    public static void request(IResponse<?> callback) {
        get("/api/module-configs").enqueue(new TypeReference<List<PlaqueConfig>>() {}.getType(), callback);
    }

    public static void requestTabStatus(IResponse<Integer> callback) {
        get("/api/tab-status").enqueue(Integer.class, callback);
    }

    /**
     * The anonymous TypeReference subclass keeps the generic List<MainTabBean> type at runtime,
     * which a plain class literal would erase.
     */
    public static void requestMainTabs(IResponse<List<MainTabBean>> callback) {
        get("/api/main-tabs").enqueue(new TypeReference<List<MainTabBean>>() {}.getType(), callback);
    }

    public static void requestGuideReward(IResponse<GuideRewardInfo> callback) {
        get("/api/guide-reward").enqueue(GuideRewardInfo.class, callback);
    }

    /**
     * The single place where paths become full URLs, so every request above shares the same base.
     */
    private static HttpRequest get(String path) {
        return HttpRequest.create(ApiUrls.getUrl(path));
    }
}
