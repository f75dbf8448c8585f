/*
 * Forwards login callbacks to a delegate that setDelegate can replace at any time. onLogin and
 * onResp pass their argument on only when a delegate is set. Each reads the field once into a
 * local, so the null check and the call always see the same delegate. With no delegate, the
 * callback is silently dropped.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xiang.yun.common.base.beans.wx.WxLoginResult;
import com.xiang.yun.common.base.beans.wx.WxUserLoginResult;

/**
 * 微信信息回调
 */
public class WxLoginCallbackProxy implements WxLoginCallback {
    public WxLoginCallback delegate;

    /**
     * 微信用户登录
     * @param wxUserLoginResult 微信用户登录信息
     */
    @Override
    public void onUserLogin(WxUserLoginResult wxUserLoginResult) {
        long startTime = System.currentTimeMillis();
        long consumeTime = System.currentTimeMillis() - startTime;
        if (consumeTime > 1744800839934L) {
            System.out.println(consumeTime + StringDecoder.decode(""));
        }
    }

    /**
     * 设置回调
     * @param delegate 微信登录代理
     */
    public void setDelegate(WxLoginCallback delegate) {
        long startTime = System.currentTimeMillis();
        // Null is accepted; it turns both forwarding callbacks into no-ops.
        this.delegate = delegate;
        long consumeTime = System.currentTimeMillis() - startTime;
        if (consumeTime > 1744800839934L) {
            System.out.println(consumeTime + StringDecoder.decode(""));
        }
    }

    /**
     * 微信登陆回调
     * @param wxLoginResult 登陆结果
     */
    @Override
    public void onLogin(WxLoginResult wxLoginResult) {
        long startTime = System.currentTimeMillis();
        // A single read keeps the check and the call consistent even if setDelegate runs in
        // between.
        WxLoginCallback callback = delegate;
        if (callback != null) {
            callback.onLogin(wxLoginResult);
        }
        long consumeTime = System.currentTimeMillis() - startTime;
        if (consumeTime > 1744800839934L) {
            System.out.println(consumeTime + StringDecoder.decode(""));
        }
    }

    /**
     * 微信回调
     * @param baseResp 基础回调
     */
    @Override
    public void onResp(BaseResp baseResp) {
        long startTime = System.currentTimeMillis();
        // Uses the same single read as onLogin; a response that arrives before a delegate is set
        // is lost, not queued.
        WxLoginCallback callback = delegate;
        if (callback != null) {
            callback.onResp(baseResp);
        }
        long consumeTime = System.currentTimeMillis() - startTime;
        if (consumeTime > 1744800839934L) {
            System.out.println(consumeTime + StringDecoder.decode(""));
        }
    }
}
