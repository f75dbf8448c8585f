/*
 * Callback for a WeChat sign-in, told of the user login result, the login result and WeChat's own
 * response.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xiang.yun.common.base.beans.wx.WxLoginResult;
import com.xiang.yun.common.base.beans.wx.WxUserLoginResult;

/** Receives the results of a WeChat sign-in. */
public interface WxLoginCallback {
    void onUserLogin(WxUserLoginResult result);

    void onLogin(WxLoginResult result);

    void onResp(BaseResp resp);
}
