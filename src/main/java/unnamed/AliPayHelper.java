package unnamed;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xiang.yun.common.base.services.IAliSdkService;

import org.json.JSONObject;

/** Pays through Alipay from the web page (the page's aliPayNew call). */
public class AliPayHelper {

    public static void pay(ResultCallback<JSONObject> callback) {
        if (!AppInstallChecker.isAlipayInstalled(Utils.getApp())) {
            callback.onFailure("Alipay is not installed");
            return;
        }
        // The page names no order here: the Alipay service is asked with an empty one and answers as it does.
        ServiceLocator.get(IAliSdkService.class).pay(ActivityUtils.getTopActivity(), "", "", new AliPayResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(new JSONObject());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }
}
