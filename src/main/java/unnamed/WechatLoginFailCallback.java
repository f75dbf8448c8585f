package unnamed;

import wendu.dsbridge.CompletionHandler;

/** Answers the page's wechatLogin call when the sign-in fails or is cancelled. */
public class WechatLoginFailCallback {
    private final CompletionHandler handler;

    public WechatLoginFailCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    public void onFailure(String msg) {
        LogUtil.log("wechat login failed: " + msg);
        JsBridge.completeFalse(handler);
    }
}
